package com.drateno.advert;

/**
 * What a network adapter reports while it shows an ad. Event codes: 0 closed, 2 clicked, 4 shown,
 * 5 rewarded (a video watched to the end).
 */
public interface Yodo1AdCallback {
    void onEvent(int eventCode, String advertCode);

    void onAdError(int errorCode, String errorMsg, String advertCode);
}
