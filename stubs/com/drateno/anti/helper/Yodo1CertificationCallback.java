/*
 * Stand-in for the anti-addiction SDK, which can't be had here. Answers a certification.
 */
package com.drateno.anti.helper;

public interface Yodo1CertificationCallback {

    void onResult(Yodo1AntiAddictionEvent.EventAction action);
}
