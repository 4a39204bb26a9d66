/*
 * Stand-in for the sensor analytics module, which the ad layer reaches only by reflection. It logs
 * each call, tag "Yodo1Sensor": "<call>".
 */
package com.drateno.sensor;

import android.util.Log;

public class Yodo1Sensor {
    public static final String LOG_TAG = "Yodo1Sensor";

    public Yodo1Sensor() {
    }

    public void trackAppStartup() {
        Log.i(LOG_TAG, "trackAppStartup");
    }

    public void trackAppQuit() {
        Log.i(LOG_TAG, "trackAppQuit");
    }
}
