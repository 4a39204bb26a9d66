/*
 * Reports whether an adapter's reload succeeded, or its error codes and message.
 */
package com.drateno.advert;

public interface Yodo1ReloadCallback {
    void onReloadSuccess(String advertCode);

    void onReloadFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode);
}
