package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface VideoCallback {
    /**
     * @param isReward true when the video was watched to the end
     */
    void onVideoClosed(boolean isReward);

    void onVideoShow();

    void onVideoShowFailed(AdErrorCode error);

    void onVideoClicked();
}
