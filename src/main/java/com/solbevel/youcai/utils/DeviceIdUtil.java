package com.solbevel.youcai.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this device, used to log in as a visitor (游客).
 */
public class DeviceIdUtil {
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    private DeviceIdUtil() {
    }

    /**
     * The Android id of the device. When the system gives none, a random id is made once and kept
     * in the settings, so the same id is returned from then on.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String saved = PreferencesUtils.getString(context, KEY_DEVICE_ID);
        if (TextUtils.isEmpty(saved)) {
            saved = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString(context, KEY_DEVICE_ID, saved);
        }
        return saved;
    }
}
