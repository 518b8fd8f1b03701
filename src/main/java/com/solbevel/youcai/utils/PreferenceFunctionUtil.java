/*
 * Reads and writes single String values in a named, app-private SharedPreferences file, opening it
 * by name on each call. Each method works on one key, and the two-argument getString passes a null
 * default to the four-argument one.
 */
package com.solbevel.youcai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PreferenceFunctionUtil {
    /**
     * 新建或修改原来的Preference
     *
     * @param context
     */
    public static boolean putString(Context context, String prefName,
                                    String keyname, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(keyname, value);
        // commit() writes synchronously and returns whether the write succeeded; that result goes
        // back to the caller.
        return editor.commit();
    }

    /**
     * 获取指定参数值
     *
     * @param context
     * @param keyname
     * @return
     */
    public static String getString(Context context, String prefName,
                                   String keyname) {
        // A missing key therefore yields null.
        return getString(context, prefName,
                keyname, null);
    }
    /**
     * 获取指定参数值
     *
     * @param context
     * @param keyname
     * @param defValue
     * @return
     */
    public static String getString(Context context, String prefName,
                                   String keyname, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a value stored under the key with a non-String
        // type makes getString throw ClassCastException.
        String result = settings.getString(keyname, defValue);
        return result;
    }
}
