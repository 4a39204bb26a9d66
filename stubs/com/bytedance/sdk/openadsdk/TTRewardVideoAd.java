/*
 * Stand-in for the ad network SDK's reward video ad (can't be had here). Showing plays nothing: it
 * reports the ad shown, the video complete, the reward verified and the ad closed, each later on
 * the main looper, in that order.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener shown = listener;
        TTAdSdk.post(shown::onAdShow, 0);
        TTAdSdk.post(shown::onVideoComplete, 0);
        TTAdSdk.post(() -> shown.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, ""), 0);
        TTAdSdk.post(shown::onAdClose, 0);
    }
}
