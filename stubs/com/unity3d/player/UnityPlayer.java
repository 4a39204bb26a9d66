/*
 * Stand-in for Unity's player (the engine is not rebuilt here). UnitySendMessage writes each
 * message that the game's scripts would receive to the log, tag "Unity": "<object>.<method> <payload>".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String LOG_TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        Log.i(LOG_TAG, gameObject + "." + method + " " + payload);
    }
}
