/*
 * Stores and reads strings and ints in one private preferences file, drateno_sdk, shared by every
 * caller of these helpers.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

public class Yodo1SharedPreferences {
    private static final String NAME = "drateno_sdk";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates memory at once and writes to disk in the background. A read right after sees
     * the value, but a process death before the write may lose it.
     */
    public static void put(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    /**
     * 0 when nothing is kept under the key.
     */
    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    /**
     * null when nothing is kept under the key.
     */
    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }
}
