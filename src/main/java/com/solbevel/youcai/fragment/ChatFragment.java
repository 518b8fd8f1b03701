/*
 * Empty fragment that adds nothing to the AndroidX Fragment base.
 */
package com.solbevel.youcai.fragment;

import androidx.fragment.app.Fragment;

public class ChatFragment extends Fragment {
}
