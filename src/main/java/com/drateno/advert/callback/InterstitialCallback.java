/*
 * Receives an interstitial's events: shown, clicked, closed, or a failed show with its error.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface InterstitialCallback {
    void onInterstitialClosed();

    void onInterstitialShowSucceeded();

    void onInterstitialShowFailed(AdErrorCode error);

    void onInterstitialClicked();
}
