/*
 * Thin helpers over Context that read the app's package name and the label the manifest declares
 * for the application, as a String.
 */
package com.drateno.sdk.kit;

import android.content.Context;

public class SysUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The label the manifest gives the application.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
