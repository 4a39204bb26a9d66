/*
 * Stand-in for the analytics module, which the ad layer reaches only by reflection. It logs each
 * call with its fields, tag "Yodo1Analytics": "<call> <name> <fields>", the fields of a custom event as JSON.
 */
package com.drateno.analytics.open;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class Yodo1Analytics {
    public static final String LOG_TAG = "Yodo1Analytics";

    public Yodo1Analytics() {
    }

    public void initSDK(Context context, String appKey) {
        Log.i(LOG_TAG, "initSDK " + appKey);
    }

    public void setUserConsent(boolean consent) {
        Log.i(LOG_TAG, "setUserConsent " + consent);
    }

    public void setTagForUnderAgeOfConsent(boolean underAge) {
        Log.i(LOG_TAG, "setTagForUnderAgeOfConsent " + underAge);
    }

    public void setDoNotSell(boolean doNotSell) {
        Log.i(LOG_TAG, "setDoNotSell " + doNotSell);
    }

    public void onCustomEvent(String eventId, Map<String, Object> eventData) {
        Log.i(LOG_TAG, "onCustomEvent " + eventId + " " + new JSONObject(new TreeMap<>(eventData)));
    }

    public void customEventAppsflyer(String name, String payloadString) {
        Log.i(LOG_TAG, "customEventAppsflyer " + name + " " + payloadString);
    }
}
