package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

/** The app's own helper under a hidden name: records the licence the server accepted. */
public final class c_2 {
    public static void w(Activity activity, String deviceId, String key) {
        activity.getSharedPreferences("license_runtime_gate", Context.MODE_PRIVATE).edit()
                .putString("device_id", deviceId).putString("key", key).apply();
    }
}
