/*
 * Stand-in for the ad network SDK's ad manager (can't be had here).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private static final String SDK_VERSION = "0.0.0-standin";

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The real SDK may ask the device for permissions here, a device prompt: the stand-in does nothing. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
