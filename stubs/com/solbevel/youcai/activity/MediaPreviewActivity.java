// Stand-in for the live-push SDK's camera streaming screen, written for this project: no camera and no stream here.
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the push address it was given (extras mediaPath, videoResolution, filter) instead of streaming to it; when it
 * closes it tells LiveSettingActivity that the stream has stopped.
 */
public class MediaPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("mediaPath"));
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        sendBroadcast(new Intent("LiveStreamingStopFinished").putExtra("LiveStreamingStopFinished", 1).setPackage(getPackageName()));
        super.onDestroy();
    }
}
