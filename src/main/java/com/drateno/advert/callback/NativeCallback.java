/*
 * Receives a native ad's show, click and close events, and failed shows.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface NativeCallback {
    void onNativeClosed();

    void onNativeShow();

    void onNativeShowFailed(AdErrorCode error);

    void onNativeClicked();
}
