package com.drateno.advert.rewardgame;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1HttpUtils;

import org.json.JSONObject;

/**
 * Asks the reward-game server, once the online config has come, whether an activity is on for
 * this app key, and keeps its answer: {"activity_switch": "on", "activity_id": ..., "activity_url": ...}.
 */
public class RewardGameHelper {
    private static final String TAG = "[RewardGameHelper] ";

    private static final RewardGameHelper instance = new RewardGameHelper();

    private boolean activitySwitchOn = false;
    private String activityId;
    private String activityUrl;

    private RewardGameHelper() {
    }

    public static RewardGameHelper getInstance() {
        return instance;
    }

    /**
     * Does nothing while the online config's reward-game switch is off; else asks the server off
     * the main thread.
     */
    public void doCheckAfterOnlineConfig(final Context context) {
        if (!YOnlineConfigUtils.isRewardGameSwitchOn()) {
            YLog.d(TAG, "The reward game switch is off");
            return;
        }
        final String url = YOnlineConfigUtils.getRewardGameServerUrl() + "/config";
        final String body = RewardGameJsonUtil.getRewardGameOnlineConfigReqeustBody(context, YOnlineConfigUtils.getRewardGameSecretKey());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = post(url, body);
                boolean on = "on".equalsIgnoreCase(answer.optString("activity_switch"));
                synchronized (RewardGameHelper.this) {
                    activitySwitchOn = on;
                    activityId = answer.optString("activity_id", null);
                    activityUrl = answer.optString("activity_url", null);
                }
                YLog.d(TAG, "The reward game activity is " + (on ? "on" : "off"));
            }
        }, "drateno-reward-game").start();
    }

    /**
     * Posts the body to the reward-game server, off the main thread: its JSON answer, an empty
     * object when there is none.
     */
    static JSONObject post(String url, String body) {
        try {
            String result = Yodo1HttpUtils.post(url, body);
            if (!TextUtils.isEmpty(result)) {
                return new JSONObject(result);
            }
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        return new JSONObject();
    }

    public synchronized boolean isRewardGameActivitySwitchOn() {
        return activitySwitchOn;
    }

    public synchronized String getActivityId() {
        return activityId;
    }

    public synchronized String getActivityUrl() {
        return activityUrl;
    }
}
