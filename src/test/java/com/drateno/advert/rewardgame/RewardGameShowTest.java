/*
 * Drives the reward game end to end and holds helpers that the other reward-game tests share. The
 * show opens a dialog whose content is a WebView loading the server's page. The test then calls
 * the page's JavaScript interface object directly and reads each answer from the last evaluated
 * JavaScript. Along the way it posts the signature to the server for a check, plays a video, and
 * collects a reward that reaches Unity as a 1007 message.
 */
package com.drateno.advert.rewardgame;

import static com.drateno.support.GameTestSupport.idleFor;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.sdk.kit.Yodo1HttpUtils;
import com.drateno.support.GameTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RewardGameShowTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    /**
     * Starts the game and inits the ads with the app key, log on.
     */
    static UnityYodo1Advertising startGame(GameTestSupport.Game game, String appKey) {
        // Logging has to be on before start, so that the "Drateno" lines that logged() searches
        // are written.
        game.ads.setLogEnable(true);
        return game.start(appKey);
    }

    static boolean logged(String text) {
        // Matches a substring across every item under the tag, so any earlier line containing the
        // text also counts.
        return ShadowLog.getLogsForTag("Drateno").stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Unity opens the reward game; the WebView of the page it shows.
     */
    static ShadowWebView openPage(UnityYodo1Advertising unity) {
        unity.showRewardGame("RewardGame", "OnRewardGame");
        // Takes the latest dialog and reads the first child of its content view as the page's
        // WebView.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0));
    }

    static Yodo1RewardGameHelper.Page page(ShadowWebView webView) {
        // Casts the object registered under the interface name back to the helper's Page type, so
        // the test calls its methods without going through JavaScript.
        return (Yodo1RewardGameHelper.Page) webView.getJavascriptInterface(Yodo1RewardGameHelper.JS_INTERFACE_NAME);
    }

    /**
     * What the app last answered the page through the JavaScript callback.
     */
    static JSONObject answer(ShadowWebView webView, String callback) throws Exception {
        // Expects the form callback(json): for "onSign({\"a\":1})" the substring drops the
        // 7-character "onSign(" prefix and the final ")", which leaves {"a":1}.
        String js = webView.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(callback + "("));
        return new JSONObject(js.substring(callback.length() + 1, js.length() - 1));
    }

    @Test
    public void pageSignsPlaysVideoAndCollectsTheServersReward() throws Exception {
        UnityYodo1Advertising unity = startGame(game, "jelly-rewardgame");
        waitFor("the reward game enabled", unity::isRewardGameEnable);
        waitFor("a video", unity::videoIsReady);

        ShadowWebView webView = openPage(unity);
        assertEquals(game.server().getAddress() + "/rewardgame/page", webView.getLastLoadedUrl());
        Yodo1RewardGameHelper.Page page = page(webView);

        JSONObject device = new JSONObject(page.getDeviceInfo());
        assertEquals("jelly-rewardgame", device.getString("appkey"));
        assertTrue(device.getInt("width") > 0 && device.getInt("height") > 0);

        page.getSign("onSign");
        JSONObject sign = answer(webView, "onSign");
        // The signature is checked by posting it straight to the server's collect endpoint, and a
        // reply that has a reward field shows the server accepted it.
        String checked = Yodo1HttpUtils.post(game.server().getAddress() + "/rewardgame/collect", sign.toString());
        assertTrue(checked, new JSONObject(checked).has("reward"));

        page.showVideo("onAdState");
        // 1000 ms of idle runs the video to its end before the state answer is read.
        idleFor(1000);
        assertEquals(Yodo1RewardGameHelper.AD_STATE_FINISHED, answer(webView, "onAdState").getInt("state"));

        page.collectReward("round-1");
        // The reward is a JSON string nested inside the message, which is why its quotes are
        // escaped.
        waitFor("the reward in Unity", () -> unityMessages().contains("{\"resulType\":1007,\"reward\":\"{\\\"coins\\\":100}\"}"));
    }
}
