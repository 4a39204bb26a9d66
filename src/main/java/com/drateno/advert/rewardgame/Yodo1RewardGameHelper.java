/*
 * show first checks that the reward game is enabled. It then puts a JavaScript-enabled WebView in
 * a full-screen dialog, registers a Page object on it and loads the activity URL that
 * RewardGameHelper kept. Page methods called by the page run off the main thread. So showVideo and
 * answer move their work onto the main thread, and collectReward posts to the server on its own
 * thread. A video answer takes one of two routes: a failure comes through the VideoCallback that
 * showVideo creates, and the end of a shown video comes through onAdEnd. onAdEnd answers only when
 * the callback handed back is that same object.
 */
package com.drateno.advert.rewardgame;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.helper.Yodo1AdvertHelper;
import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

/**
 * Shows the reward-game activity's page full-screen in a WebView. The page reaches the app through
 * the JavaScript object JS_INTERFACE_NAME (see Page); the reward it collects goes to the
 * RewardGameCallback.
 */
public class Yodo1RewardGameHelper {
    private static final String TAG = "[Yodo1RewardGameHelper] ";
    /**
     * The page calls this object by this name, for example DratenoRewardGame.showVideo("onVideo").
     */
    public static final String JS_INTERFACE_NAME = "DratenoRewardGame";
    /**
     * The "state" getAdStateJson gives the page when its video ends.
     */
    public static final int AD_STATE_FAILED = -1;
    /**
     * SKIPPED is sent when onAdEnd reports the video closed without finishing, FINISHED when it
     * finished.
     */
    public static final int AD_STATE_SKIPPED = 0;
    public static final int AD_STATE_FINISHED = 1;

    private static final Yodo1RewardGameHelper instance = new Yodo1RewardGameHelper();

    private Yodo1RewardGameHelper() {
    }

    public static Yodo1RewardGameHelper getInstance() {
        return instance;
    }

    /**
     * Call on the main thread.
     */
    public void show(Activity activity, RewardGameCallback callback) {
        // The failure is reported straight to the callback and no dialog is created.
        if (!Yodo1AdvertHelper.getInstance().isRewardGameEnable()) {
            YLog.d(TAG, "The reward game is not enabled");
            callback.onRewardGameShowFailed("The reward game is not enabled");
            return;
        }
        String url = RewardGameHelper.getInstance().getActivityUrl();
        YLog.d(TAG, "Show the reward game page: " + url);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links the page follows load inside this WebView rather
        // than in another app.
        webView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl so the object exists when the page's scripts first run.
        webView.addJavascriptInterface(new Page(activity, webView, callback), JS_INTERFACE_NAME);
        dialog.setContentView(webView);
        webView.loadUrl(url);
        dialog.show();
    }

    /**
     * What the page calls. Answers that take a callback come as callback(json) on the page.
     */
    public static class Page implements AdImpressionCallBack {
        private final Activity activity;
        private final WebView webView;
        private final RewardGameCallback rewardGameCallback;
        /**
         * These hold only the latest showVideo call; a second call before the first video ends
         * replaces both, so onAdEnd then answers only the newer one.
         */
        private String videoJsCallback;
        private VideoCallback videoCallback;

        Page(Activity activity, WebView webView, RewardGameCallback rewardGameCallback) {
            this.activity = activity;
            this.webView = webView;
            this.rewardGameCallback = rewardGameCallback;
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            return RewardGameJsonUtil.getDeviceInfoResultJson(activity, activity);
        }

        /**
         * Answers {"appkey", "device_id", "sign", "timestamp", "callback"}; the page signs its
         * own calls to the reward-game server with it.
         */
        @JavascriptInterface
        public void getSign(String callback) {
            answer(callback, RewardGameJsonUtil.getSignResultJson(activity, callback, YOnlineConfigUtils.getRewardGameSecretKey()));
        }

        /**
         * Plays a rewarded video; answers {"state": AD_STATE_...} when it has ended or failed.
         */
        @JavascriptInterface
        public void showVideo(final String callback) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both fields are written here on the main thread.
                    videoJsCallback = callback;
                    // Only a failure is answered from this callback; the end of a video that did
                    // show is answered by onAdEnd, which is why onVideoClosed does nothing.
                    videoCallback = new VideoCallback() {
                        @Override
                        public void onVideoClosed(boolean isReward) {
                        }

                        @Override
                        public void onVideoShow() {
                        }

                        @Override
                        public void onVideoShowFailed(AdErrorCode error) {
                            YLog.d(TAG, "The reward game video failed: " + error);
                            answer(callback, RewardGameJsonUtil.getAdStateJson(AD_STATE_FAILED));
                        }

                        @Override
                        public void onVideoClicked() {
                        }
                    };
                    // Set before the video is shown so that its end is reported to this Page.
                    Yodo1AdvertHelper.getInstance().setAdImpressionCallBack(Page.this);
                    Yodo1AdvertHelper.getInstance().showVideoAd(activity, videoCallback);
                }
            });
        }

        /**
         * Only the page's own video is answered.
         */
        @Override
        public void onAdEnd(boolean isFinish, JSONObject impression, VideoCallback callback) {
            // The comparison is by identity, so an ad shown with any other VideoCallback is
            // ignored; a finished video answers with state AD_STATE_FINISHED (1).
            if (callback == videoCallback) {
                answer(videoJsCallback, RewardGameJsonUtil.getAdStateJson(isFinish ? AD_STATE_FINISHED : AD_STATE_SKIPPED));
            }
        }

        /**
         * Asks the server for the reward the page's round earned; the answer goes to the
         * RewardGameCallback.
         */
        @JavascriptInterface
        public void collectReward(final String rewardCollectId) {
            // The URL and the signed body are built on the calling thread; only the network post
            // runs on the new thread.
            final String url = YOnlineConfigUtils.getRewardGameServerUrl() + "/collect";
            final String body = RewardGameJsonUtil.getRewardCollectServerReqeustBody(activity,
                    RewardGameHelper.getInstance().getActivityId(), rewardCollectId, YOnlineConfigUtils.getRewardGameSecretKey());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject answer = RewardGameHelper.post(url, body);
                    // An answer without "reward", including the empty object that post returns on
                    // failure, leads to onRewardGameShowFailed with the server's "error" text or
                    // the default message.
                    final String reward = answer.optString("reward", null);
                    final String error = answer.optString("error", "The reward collection failed");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both RewardGameCallback methods are called on the main thread.
                            if (reward != null) {
                                rewardGameCallback.onRewardGameRewarded(reward);
                            } else {
                                rewardGameCallback.onRewardGameShowFailed(error);
                            }
                        }
                    });
                }
            }, "drateno-reward-collect").start();
        }

        /**
         * Wraps the JSON in a call to the page's function; for example, callback "onSign" and json
         * {"a":1} run onSign({"a":1}). The call is posted to the main thread, where WebView
         * methods must be called.
         */
        private void answer(final String callback, final String json) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(callback + "(" + json + ")", null);
                }
            });
        }
    }
}
