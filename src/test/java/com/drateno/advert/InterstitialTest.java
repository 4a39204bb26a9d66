/*
 * Checks an interstitial's lifecycle through the Unity bridge. After start, an interstitial shown
 * with a placement sends Unity a shown message and then a closed one, and an impression event
 * records the placement, the ad type and the game key. Once the next interstitial is ready, two
 * shows made back to back both answer FAILED, including the one that names its own placement.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;


import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * The three JSON strings are compared as exact text, so the field order and the "resulType"
     * spelling must match what the bridge sends.
     */
    private static final String SHOWN = "{\"resulType\":1002,\"code\":4}";
    private static final String CLOSED = "{\"resulType\":1002,\"code\":0}";
    private static final String FAILED = "{\"resulType\":1002,\"code\":-1}";
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void showsClosesThenKeepsTheIntervalAndThePlacements() throws Exception {
        UnityYodo1Advertising ads = game.start("jelly-main");
        waitFor("the interstitial", ads::interstitialIsReady);

        ads.showInterstitial("Ads", "OnAd", "level_end");
        // The close arrives asynchronously, so a list size of 2 rather than 1 marks the end of
        // this show.
        waitFor("the close", () -> unityMessages().size() == 2);
        assertEquals(SHOWN, unityMessages().get(0));
        assertEquals(CLOSED, unityMessages().get(1));

        JSONObject impression = analyticsEvents("adImpression").get(0);
        assertEquals("level_end", impression.getString("adPlacement"));
        assertEquals("interstitialAd", impression.getString("adType"));
        assertEquals("jelly-main", impression.getString("gameKey"));

        waitFor("the next interstitial", ads::interstitialIsReady);
        ads.showInterstitial("Ads", "OnAd");
        ads.showInterstitial("Ads", "OnAd", "shop");
        // Messages 2 and 3 answer the two shows above, in call order.
        waitFor("two answers", () -> unityMessages().size() == 4);
        assertEquals(FAILED, unityMessages().get(2));
        assertEquals(FAILED, unityMessages().get(3));
    }
}
