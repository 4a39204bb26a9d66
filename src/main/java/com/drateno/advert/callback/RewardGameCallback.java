package com.drateno.advert.callback;

public interface RewardGameCallback {
    void onRewardGameShowFailed(String error);

    /**
     * @param reward the reward the reward-game server granted, as its JSON text
     */
    void onRewardGameRewarded(String reward);
}
