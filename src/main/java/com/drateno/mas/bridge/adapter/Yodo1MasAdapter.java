package com.drateno.mas.bridge.adapter;

import com.unity3d.player.UnityPlayer;

public class Yodo1MasAdapter {

    /**
     * Calls the method of the Unity game object with the payload.
     */
    public static void sendMessage(String gameObject, String method, String payload) {
        UnityPlayer.UnitySendMessage(gameObject, method, payload);
    }
}
