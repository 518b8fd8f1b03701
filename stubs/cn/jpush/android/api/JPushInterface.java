// Stand-in for the JPush Android SDK (cn.jpush.android.api), written for this project: push registration that never reaches a server.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * JPush is not part of this build: no alias or tag is registered and no push arrives.
 * setAliasAndTags answers its callback with code 6002 ("timed out").
 */
public final class JPushInterface {

    /**
     * The code JPush gives when setting the alias/tags timed out.
     */
    private static final int ERROR_CODE_TIMEOUT = 6002;

    private JPushInterface() {
    }

    /**
     * Would register the alias and/or tags (null leaves one unchanged); the callback is told
     * 6002 at once.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(ERROR_CODE_TIMEOUT, alias, tags);
        }
    }

    /**
     * Activity resumed (for JPush's usage statistics); nothing to do here.
     */
    public static void onResume(Context context) {
    }

    /**
     * Activity paused (for JPush's usage statistics); nothing to do here.
     */
    public static void onPause(Context context) {
    }
}
