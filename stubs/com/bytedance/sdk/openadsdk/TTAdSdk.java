/*
 * Stand-in for the ad network SDK's entry point (can't be had here). Init answers later on the main
 * looper: fail when the config has no app id, success otherwise.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context, final TTAdConfig config, final InitCallback callback) {
        post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                callback.fail(-1, "app id is empty");
            } else {
                callback.success();
            }
        }, 0);
    }

    /** The stand-in answers every call later on the main looper, never inside the call. */
    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
