/*
 * Receives a banner's show, click and close events, and failed shows.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface BannerCallback {
    void onBannerClosed();

    void onBannerShow();

    void onBannerShowFailed(AdErrorCode error);

    void onBannerClicked();
}
