/*
 * Declares an empty fragment with no layout, state or behaviour of its own.
 */
package com.solbevel.youcai.fragment;

import androidx.fragment.app.Fragment;

public class GroupChatFragment extends Fragment{
}
