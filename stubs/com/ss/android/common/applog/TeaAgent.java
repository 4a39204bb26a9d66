/*
 * Stand-in for the analytics SDK's entry point (com.ss.android.common, not available here). It keeps
 * the config given to init, logs each call with its values under tag "TeaAgent" as
 * "<call> <name>=<value> ...", and after init answers getAbTestConfigs from ab_experiments.json
 * beside this file (on the class path).
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class TeaAgent {
    public static final String LOG_TAG = "TeaAgent";

    private static TeaConfig config;

    public static String getSDKVersion() {
        return "standin";
    }

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        log("init", "app_name", config.appName, "channel", config.channel, "aid", config.aid);
    }

    public static void setDebug(boolean debug) {
        log("setDebug", "debug", debug);
    }

    public static void onResume(Context context) {
        log("onResume", "context", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause", "context", context.getClass().getSimpleName());
    }

    public static JSONObject getAbTestConfigs() {
        if (config == null) {
            return null;
        }
        try (InputStream in = TeaAgent.class.getResourceAsStream("ab_experiments.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("ab_experiments.json", e);
        }
    }

    /**
     * Logs "<call> <name>=<value> ..." from name, value pairs.
     */
    public static void log(String call, Object... namesAndValues) {
        StringBuilder line = new StringBuilder(call);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            line.append(' ').append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        Log.i(LOG_TAG, line.toString());
    }
}
