// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp;

import android.util.Log;

/**
 * Writes messages to android.util.Log under the tag "NoHttp".
 */
public final class Logger {

    private static final String TAG = "NoHttp";

    private Logger() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
