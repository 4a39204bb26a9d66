package com.drateno.anti.bridge.utils;

import com.unity3d.player.UnityPlayer;

public class UnityYodo1Tools {

    /**
     * Calls the method of the Unity game object with the payload.
     */
    public static void unitySendMessage(String gameObject, String method, String payload) {
        UnityPlayer.UnitySendMessage(gameObject, method, payload);
    }
}
