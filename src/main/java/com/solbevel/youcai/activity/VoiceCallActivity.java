/*
 * Empty AppCompatActivity subclass with no layout or behaviour of its own.
 */
package com.solbevel.youcai.activity;

import androidx.appcompat.app.AppCompatActivity;

public class VoiceCallActivity extends AppCompatActivity {
}
