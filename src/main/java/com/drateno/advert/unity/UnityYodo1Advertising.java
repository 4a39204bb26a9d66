/*
 * Bridges calls from a Unity game to the Yodo1Advert SDK and reports ad events back to a Unity
 * game object as small JSON strings sent through Yodo1MasAdapter.sendMessage. initSDK stores the
 * Activity that every other method needs; before it runs, show methods report a failure at once
 * and readiness checks return false. Each show method posts its work to the UI thread and passes a
 * callback that turns SDK events into a flag for the ad format plus an event code. The flags are
 * 1001 banner, 1002 interstitial, 1003 video, 1005 native and 1007 reward game; the codes are -1
 * failed, 0 closed, 1 rewarded, 2 clicked and 4 shown.
 */
package com.drateno.advert.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.helper.Yodo1AdvertHelper;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.mas.bridge.adapter.Yodo1MasAdapter;
import com.drateno.mas.bridge.open.Yodo1MasInterface;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Advertising implements Yodo1MasInterface {

    private final static String TAG = "[UnityYodo1Advertising] ";

    /**
     * Set only by initSDK and read by every other method; null here is the "not initialized" state
     * that each public method checks before doing anything.
     */
    private Activity activity = null;

    /**
     * Stores the activity before initializing the SDK, so the other methods can use it; calling
     * this again replaces the stored activity.
     */
    public void initSDK(Activity activity, String gameAppKey) {
        this.activity = activity;
        //初始化
        Yodo1Advert.initSDK(activity, gameAppKey);
    }

    public void setLogEnable(boolean enable) {
        Yodo1Advert.setOnLog(enable);
    }

    public void setUserConsent(boolean consent) {
        Yodo1Advert.setUserConsent(consent);
    }

    public void setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
        Yodo1Advert.setTagForUnderAgeOfConsent(underAgeOfConsent);
    }

    public void setDoNotSell(boolean doNotSell) {
        Yodo1Advert.setDoNotSell(doNotSell);
    }

    /**
     * Every result in this class goes out through this method, to the game object and method name
     * that the Unity caller passed in.
     */
    public void unitySendMessage(String gameObject, String method, String payload) {
        Yodo1MasAdapter.sendMessage(gameObject, method, payload);
    }

    public void showVideo(final String gameObject, final String callbackName) {
        // Uses the placement "default" when Unity does not name one.
        showVideo(gameObject, callbackName, "default");
    }

    public void showVideo(final String gameObject, final String callbackName, final String placementId) {
        // Without an activity, failure is reported on the calling thread before any SDK call, as
        // {"resulType":1003,"code":-1}.
        if (activity == null) {
            unitySendMessage(gameObject, callbackName, convertToJsonString(1003, -1, ""));
            return;
        }
        // The SDK call runs later on the UI thread; gameObject and callbackName are captured so
        // each callback still reports to the caller that asked for this video.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.showVideo(activity, placementId, new VideoCallback() {

                    @Override
                    public void onVideoClosed(boolean isReward) {
                        // Each close sends one message: code 1 when the SDK reports a reward and
                        // code 0 when it does not, so Unity can tell a finished view from a
                        // skipped one.
                        if (isReward) {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 1, ""));
                        } else {
                            unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 0, ""));
                        }
                    }

                    @Override
                    public void onVideoShow() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 4, ""));
                    }

                    @Override
                    public void onVideoShowFailed(AdErrorCode error) {
                        // The AdErrorCode is dropped; Unity only receives code -1, the same code
                        // as the missing-activity case.
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1003, -1, ""));
                    }

                    @Override
                    public void onVideoClicked() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1003, 2, ""));
                    }
                });
            }
        });
    }

    /**
     * Runs on the calling thread without posting to the UI thread and returns false before
     * initSDK.
     */
    public boolean videoIsReady() {
        if (null == activity) {
            return false;
        }
        return Yodo1Advert.videoIsReady(activity);
    }

    public void showInterstitial(final String gameObject, final String callbackName) {
        showInterstitial(gameObject, callbackName, "default");
    }

    public void showInterstitial(final String gameObject, final String callbackName, final String placementId) {
        if (activity == null) {
            unitySendMessage(gameObject, callbackName, convertToJsonString(1002, -1, ""));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.showInterstitial(activity, placementId, new InterstitialCallback() {

                    @Override
                    public void onInterstitialClosed() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1002, 0, ""));
                    }

                    @Override
                    public void onInterstitialShowSucceeded() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1002, 4, ""));
                    }

                    @Override
                    public void onInterstitialShowFailed(AdErrorCode error) {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1002, -1, ""));
                    }

                    @Override
                    public void onInterstitialClicked() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1002, 2, ""));
                    }
                });
            }
        });
    }

    public boolean interstitialIsReady() {
        if (null == activity) {
            return false;
        }
        return Yodo1Advert.interstitialIsReady(activity);
    }

    /**
     * Note the argument order: this overload takes the callback name last and inserts the
     * "default" placement second when it delegates; the position and size values pass through
     * unchanged.
     */
    public void showNativeAd(final String gameObject, float px, float py, float pw, float ph, final String callbackName) {
        showNativeAd(gameObject, "default", px, py, pw, ph, callbackName);
    }

    public void showNativeAd(final String gameObject, final String placementId, final float px, final float py, final float pw, final float ph, final String callbackName) {
        if (activity == null) {
            unitySendMessage(gameObject, callbackName, convertToJsonString(1005, -1, ""));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Native ads go through the Yodo1AdvertHelper singleton rather than Yodo1Advert,
                // so showing, removing and checking them all share that one instance.
                Yodo1AdvertHelper.getInstance().showNativeAd(activity, placementId, px, py, pw, ph, new NativeCallback() {

                    @Override
                    public void onNativeClosed() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1005, 0, ""));
                    }

                    @Override
                    public void onNativeShow() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1005, 4, ""));
                    }

                    @Override
                    public void onNativeShowFailed(AdErrorCode error) {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1005, -1, ""));
                    }

                    @Override
                    public void onNativeClicked() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1005, 2, ""));
                    }
                });
            }
        });
    }

    /**
     * Does nothing before initSDK; the removal call runs on the calling thread and sends no
     * message to Unity.
     */
    public void removeNativeAd() {
        if (activity == null) {
            return;
        }
        Yodo1AdvertHelper.getInstance().removeNativeAd(activity);
    }

    public boolean nativeIsReady() {
        if (null == activity) {
            return false;
        }
        return Yodo1AdvertHelper.getInstance().nativeAdIsLoaded(activity);
    }

    /**
     * Capitalized name kept as an alias; it behaves exactly like showBanner with the "default"
     * placement.
     */
    @Deprecated
    public void ShowBanner(final String gameObject, final String callbackName) {
        showBanner(gameObject, callbackName, "default");
    }

    public void showBanner(final String gameObject, final String callbackName) {
        showBanner(gameObject, callbackName, "default");
    }

    public void showBanner(final String gameObject, final String callbackName, final String placementId) {
        if (activity == null) {
            // Reports {"resulType":1001,"code":-1} without an activity, matching the failure
            // payload used by onBannerShowFailed.
            unitySendMessage(gameObject, callbackName, convertToJsonString(1001, -1, ""));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.showBanner(activity, placementId, new BannerCallback() {

                    @Override
                    public void onBannerClosed() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, 0, ""));
                    }

                    @Override
                    public void onBannerShow() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, 4, ""));
                    }

                    @Override
                    public void onBannerShowFailed(AdErrorCode error) {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, -1, ""));
                    }

                    @Override
                    public void onBannerClicked() {
                        unitySendMessage(gameObject, callbackName, convertToJsonString(1001, 2, ""));
                    }
                });
            }
        });
    }

    @Deprecated
    public void SetBannerAlign(final int align) {
        setBannerAlign(align);
    }

    /**
     * The align value is handed to Yodo1Advert unchanged on the UI thread; this class gives it no
     * meaning and checks no range.
     */
    public void setBannerAlign(final int align) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.setBannerAlign(activity, align);
            }
        });
    }

    @Deprecated
    public void HideBanner() {
        hideBanner();
    }

    /**
     * Hides the banner on the UI thread; no callback is involved and nothing is sent back to
     * Unity.
     */
    public void hideBanner() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.hideBanner(activity);
            }
        });
    }

    @Deprecated
    public void RemoveBanner() {
        removeBanner();
    }

    /**
     * Like hideBanner, this posts to the UI thread and sends no result to Unity; it also logs each
     * call.
     */
    public void removeBanner() {
        YLog.d(TAG, "Unity calls the android removeBanner method ...");
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.removeBanner(activity);
            }
        });
    }

    public boolean bannerIsReady() {
        YLog.d(TAG, "Unity calls the android bannerIsReady method ...");
        if (null == activity) {
            return false;
        }
        return Yodo1Advert.bannerIsReady(activity);
    }

    /**
     * The SDK check itself takes no activity, yet this still returns false until initSDK has
     * stored one.
     */
    public boolean isRewardGameEnable() {
        YLog.d(TAG, "Unity calls the android isRewardGameEnable method ...");
        if (null == activity) {
            return false;
        }
        return Yodo1Advert.isRewardGameEnable();
    }

    public void showRewardGame(final String gameObject, final String callbackName) {
        // With no activity, this reports flag 1007 and code -1. The callbacks below use flag 1007
        // with a reward or error field and no code.
        if (activity == null) {
            unitySendMessage(gameObject, callbackName, convertToJsonString(1007, -1, ""));
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other formats, the reward game takes no placement, and its callbacks
                // send strings from the SDK rather than numeric codes.
                Yodo1Advert.showRewardGame(activity, new RewardGameCallback() {
                    @Override
                    public void onRewardGameShowFailed(String error) {
                        unitySendMessage(gameObject, callbackName, convertToRewardJsonString(1007, null, error));
                    }

                    @Override
                    public void onRewardGameRewarded(String reward) {
                        unitySendMessage(gameObject, callbackName, convertToRewardJsonString(1007, reward, null));
                    }
                });
            }
        });
    }

    /**
     * Builds the payload for all numeric events, for example (1002, 4) gives
     * {"resulType":1002,"code":4}. The key is spelled "resulType", so the Unity-side parser must
     * read that exact spelling. The advertCode argument is not written into the JSON. If a put
     * throws, the error is logged and the partly filled object is still returned, so callers
     * always get a string.
     */
    private String convertToJsonString(int flag, int code, String advertCode) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resulType", flag);
            jsonObj.put("code", code);
        } catch (JSONException e) {
            YLog.d(TAG, e);
        }
        return jsonObj.toString();
    }

    /**
     * Each optional field is added only when it is non-empty. TextUtils.isEmpty treats null and ""
     * alike, so onRewardGameShowFailed("") sends just {"resulType":1007}. The reward is stored as
     * a JSON string value, so any JSON inside it arrives escaped and Unity must parse it a second
     * time.
     */
    private String convertToRewardJsonString(int flag, String rewardJson, String error) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resulType", flag);
            if (!TextUtils.isEmpty(rewardJson)) {
                jsonObj.put("reward", rewardJson);
            }
            if (!TextUtils.isEmpty(error)) {
                jsonObj.put("error", error);
            }
        } catch (JSONException e) {
            YLog.d(TAG, e);
        }
        return jsonObj.toString();
    }
}
