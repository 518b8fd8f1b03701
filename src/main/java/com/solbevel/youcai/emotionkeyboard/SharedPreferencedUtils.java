package com.solbevel.youcai.emotionkeyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store on one private SharedPreferences file, for flags and cached strings
 * that must outlive the process.
 */
public class SharedPreferencedUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void setInteger(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}
