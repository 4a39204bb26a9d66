/*
 * Runs the game's Unity-facing calls end to end under Robolectric and prints every message Unity
 * receives. play starts a local server on the port named by the config URL, builds the Unity
 * activity, then runs the ads, reward game, anti-addiction and analytics calls in that order. The
 * order matters: rewardGame reuses the ads object that ads() creates and initialises. The printed
 * field is shared by await and print, so each section's output lists only the messages that
 * arrived since the previous print.
 */
package com.drateno.example;

import static com.drateno.support.GameTestSupport.idleFor;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drateno.advert.rewardgame.Yodo1RewardGameHelper;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.anti.bridge.open.UnityYodo1AntiAddiction;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.ttanalytics.TTAnalytics;
import com.drateno.ttanalytics.TTUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/**
 * The Unity scripts' part, run under Robolectric: starts the game with the stand-in server on the
 * port of the ONLINE_CONFIG_URL setting, makes the scripts' calls and prints what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptsExample {
    /**
     * Count of Unity messages already printed; it is the start index of the next print and the
     * base that await adds its expected count to.
     */
    private int printed;

    @Test
    public void play() throws Exception {
        // The server is bound to the port of the configured online-config URL, so the SDK's config
        // requests reach it.
        String url = Yodo1SdkUtils.getConfigValue(RuntimeEnvironment.getApplication(), "ONLINE_CONFIG_URL");
        StandInServer server = StandInServer.start(Uri.parse(url).getPort());
        try {
            // setup() drives the activity through create, start and resume, so the SDKs below get
            // a live activity.
            TTUnityActivity activity = Robolectric.buildActivity(TTUnityActivity.class).setup().get();
            ads(activity);
            rewardGame();
            antiAddiction(activity);
            analytics();
        } finally {
            server.stop();
        }
    }

    /**
     * Kept as a field because rewardGame needs this same initialised instance.
     */
    private UnityYodo1Advertising ads;

    private void ads(TTUnityActivity activity) {
        ads = new UnityYodo1Advertising();
        // The consent, age and do-not-sell flags are set before initSDK, so they are already in
        // place when the networks start.
        ads.setUserConsent(true);
        ads.setTagForUnderAgeOfConsent(false);
        ads.setDoNotSell(false);
        ads.initSDK(activity, "jelly-main");
        // Blocks until all three formats report ready; each show below depends on its format
        // having loaded.
        waitFor("the ads", () -> ads.interstitialIsReady() && ads.videoIsReady() && ads.bannerIsReady());

        ads.showInterstitial("AdsObject", "OnInterstitial");
        // The first interstitial show is expected to produce two Unity messages, the repeat only
        // one.
        await("showInterstitial", 2);
        ads.showInterstitial("AdsObject", "OnInterstitial");
        await("showInterstitial again, inside the interval", 1);
        ads.showVideo("AdsObject", "OnVideo");
        await("showVideo", 1);
        // Lets the looper run for 600 ms, then prints whatever arrived in that time without
        // waiting for any count.
        idleFor(600);
        print();
        ads.showBanner("AdsObject", "OnBanner");
        await("showBanner", 1);
        // 8 | 2 is 10, top plus horizontal centre in Yodo1BannerAlign's bits.
        ads.setBannerAlign(8 | 2);
        ads.hideBanner();
        ads.removeBanner();
    }

    private void rewardGame() throws Exception {
        // Polls both conditions because the reward game also needs a loaded video to show one.
        waitFor("the reward game", () -> ads.isRewardGameEnable() && ads.videoIsReady());
        System.out.println("== showRewardGame: the page calls " + Yodo1RewardGameHelper.JS_INTERFACE_NAME);
        ads.showRewardGame("RewardGame", "OnRewardGame");
        // The page is found as the first child of the newest dialog's content view, so
        // showRewardGame must have opened that dialog by now.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ShadowWebView page = shadowOf((WebView) content.getChildAt(0));
        Yodo1RewardGameHelper.Page js = (Yodo1RewardGameHelper.Page) page.getJavascriptInterface(Yodo1RewardGameHelper.JS_INTERFACE_NAME);
        System.out.println("   page <- getDeviceInfo(): " + js.getDeviceInfo());
        js.getSign("onSign");
        // Prints the JavaScript the interface evaluated in reply to getSign.
        System.out.println("   page <- " + page.getLastEvaluatedJavascript());
        js.showVideo("onAdState");
        // Each poll idles 100 ms so the video's callbacks can run; String.valueOf turns a null
        // last script into "null", so the check never throws.
        waitFor("the page's video", () -> {
            idleFor(100);
            return String.valueOf(page.getLastEvaluatedJavascript()).startsWith("onAdState");
        });
        System.out.println("   page <- " + page.getLastEvaluatedJavascript());
        js.collectReward("round-1");
        await("collectReward", 1);
    }

    private void antiAddiction(TTUnityActivity activity) {
        UnityYodo1AntiAddiction.UnityInit(activity, "anti-id", "anti-key", "anti-secret", null);
        await("UnityInit", 1);
        // Printed before and after the certification call, so the two outputs show whether the
        // guest state changed.
        System.out.println("   UnityIsGuestUser() = " + UnityYodo1AntiAddiction.UnityIsGuestUser());
        UnityYodo1AntiAddiction.UnityVerifyCertificationInfo("player-1", "Li Lei", "110101201501010011");
        await("UnityVerifyCertificationInfo", 1);
        System.out.println("   UnityIsGuestUser() = " + UnityYodo1AntiAddiction.UnityIsGuestUser());
        UnityYodo1AntiAddiction.UnityOnline("player-1", "token");
        await("UnityOnline", 2);
        UnityYodo1AntiAddiction.UnityVerifyPurchase(60.0, "gems", "order-1", "player-1");
        await("UnityVerifyPurchase", 1);
        UnityYodo1AntiAddiction.UnityVerifyPurchase(6.0, "gems", "order-2", "player-1");
        await("UnityVerifyPurchase", 1);
        // Not followed by await, so any messages it causes are printed along with those of the
        // UnityOffline step.
        UnityYodo1AntiAddiction.UnityReportProductReceipt("order-2");
        UnityYodo1AntiAddiction.UnityOffline("player-1", "token");
        await("UnityOffline", 1);
    }

    private void analytics() {
        // None of these analytics calls is awaited; only the A/B config value is printed.
        TTAnalytics.setRegister("wechat", true);
        TTAnalytics.setLogin("guest", true);
        TTAnalytics.setAccessAcount("qq", true);
        TTAnalytics.setPurchase("gift", "Starter Pack", "pack_1", 1, "alipay", "CNY", true, 600);
        TTAnalytics.onEventV3("level_up", "{\"level\":3}");
        System.out.println("== TTAnalytics.getAbTestConfigs() = " + TTAnalytics.getAbTestConfigs());
    }

    /**
     * Runs the game until Unity has received that many more messages, and prints them.
     */
    private void await(String call, int messages) {
        System.out.println("== " + call);
        // Computed before the lambda, which needs an effectively final value; for example with
        // printed 3 and messages 2, the wait ends once Unity has 5 messages.
        int expected = printed + messages;
        waitFor(call, () -> unityMessages().size() >= expected);
        print();
    }

    private void print() {
        // Prints only the slice from the printed index to the current end, then moves the index to
        // that end.
        for (String message : unityMessages().subList(printed, unityMessages().size())) {
            System.out.println("   Unity <- " + message);
        }
        printed = unityMessages().size();
    }
}
