// Stand-in for Tencent MTA analytics (com.tencent.stat), written for this project: analytics calls that record and send nothing.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * MTA is not part of this build; every call does nothing.
 */
public final class StatService {

    private StatService() {
    }

    /**
     * Would count the event with its key/value properties (may be null).
     */
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
