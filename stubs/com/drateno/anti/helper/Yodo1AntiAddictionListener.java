/*
 * Stand-in for the anti-addiction SDK, which can't be had here. The listener handed to init.
 */
package com.drateno.anti.helper;

public interface Yodo1AntiAddictionListener {

    void onInitFinish(boolean state, String content);

    void onTimeLimitNotify(Yodo1AntiAddictionEvent event, String title, String content);

    void onPlayerDisconnection(String title, String content);
}
