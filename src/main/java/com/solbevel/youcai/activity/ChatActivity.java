/*
 * Empty activity with no layout or behaviour beyond AppCompatActivity.
 */
package com.solbevel.youcai.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ChatActivity extends AppCompatActivity {

}
