/*
 * Stand-in for the anti-addiction SDK, which can't be had here. Answers a purchase check.
 */
package com.drateno.anti.helper;

public interface Yodo1VerifyPurchaseCallback {

    void onResult(boolean state, String content);
}
