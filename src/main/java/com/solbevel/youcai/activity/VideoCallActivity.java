/*
 * Empty activity with no members, adding nothing to AppCompatActivity.
 */
package com.solbevel.youcai.activity;

import androidx.appcompat.app.AppCompatActivity;

public class VideoCallActivity extends AppCompatActivity {

}
