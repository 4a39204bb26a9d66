package com.drateno.sdk.kit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class Yodo1DeviceUtils {
    private static final String KEY_DEVICE_ID = "DRATENO_DEVICE_ID";

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The system's ANDROID_ID, or else an id made once and kept, so the answer stays the same.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = Yodo1SharedPreferences.getString(context, KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            Yodo1SharedPreferences.put(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    /**
     * The language of the device's first locale, such as "en" or "zh".
     */
    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
