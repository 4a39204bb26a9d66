package com.drateno.advert.rewardgame;

import com.drateno.advert.callback.VideoCallback;

import org.json.JSONObject;

/**
 * Told by Yodo1AdvertHelper when a video ad has closed.
 */
public interface AdImpressionCallBack {
    void onAdEnd(boolean isFinish, JSONObject impression, VideoCallback callback);
}
