/*
 * Stand-in for the anti-addiction SDK, which can't be had here. Answers online and offline.
 */
package com.drateno.anti.helper;

public interface Yodo1UserBehaviourCallback {

    void onBehaviourResult(boolean state, String content);
}
