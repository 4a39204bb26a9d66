/*
 * Reports whether an adapter's init succeeded, or its error codes and message.
 */
package com.drateno.advert;

public interface Yodo1AdInitializeCallback {
    void onInitializeSuccess(String advertCode);

    void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode);
}
