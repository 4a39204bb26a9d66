/*
 * Exercises fallback and rotation across two networks on jelly-mix. An interstitial show skips
 * toutiao, which cannot serve one, and lands on drateno. Two video shows land on different
 * networks. An init error is reported only once across two report passes.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;


import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.helper.Yodo1ReportErrorHelper;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * jelly-mix lists toutiao, then the demo network drateno: toutiao's interstitial has no id and no
 * share or cap (empty values), and both have videos with equal shares; admob has no adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void aNetworkThatCannotShowFallsBackToTheNextAShowMovesItsNetworkBehindAndErrorsAreReportedOnce() throws Exception {
        UnityYodo1Advertising ads = game.start("jelly-mix");
        waitFor("the ads", () -> ads.interstitialIsReady() && ads.videoIsReady());
        // The factory keeps adapters in the config's listing order, with toutiao first.
        assertEquals("[toutiao, drateno]", Yodo1AdvertAdapterFactory.getInstance().getAdapters().keySet().toString());

        ads.showInterstitial("Ads", "OnAd");
        waitFor("the show", () -> unityMessages().size() == 1);
        // resulType 1002 is the interstitial answer seen in the other tests, and code 4 is the
        // value BannerTest names as shown.
        assertEquals("{\"resulType\":1002,\"code\":4}", unityMessages().get(0));
        // Only drateno logs a show-channel event, so toutiao was passed over rather than tried and
        // failed visibly.
        assertEquals("[drateno]", networks("InterstitialAdShowChannel").toString());

        ads.showVideo("Ads", "OnAd");
        waitFor("the first video", () -> unityMessages().size() == 2);
        GameTestSupport.idleFor(600);
        ads.showVideo("Ads", "OnAd");
        waitFor("the second video", () -> networks("VideoAdShowChannel").size() == 2);
        // With equal shares the first video goes to toutiao, which then moves behind, so the
        // second goes to drateno.
        assertEquals("[toutiao, drateno]", networks("VideoAdShowChannel").toString());

        // toutiao's init error is kept until the next start reports it
        Yodo1ReportErrorHelper.getInstance().reportErrors(game.activity, "jelly-mix");
        // The second pass must report nothing new, so the kept error has to be cleared once it is
        // sent.
        Yodo1ReportErrorHelper.getInstance().reportErrors(game.activity, "jelly-mix");

        assertEquals(1, analyticsEvents("adError").size());
        JSONObject error = analyticsEvents("adError").get(0);
        assertEquals("Toutiao", error.optString("adNetwork"));
        assertEquals("Interstitial", error.optString("adType"));
        // optString reads the code as text, so 5 is compared as the string "5".
        assertEquals("5", error.optString("errorCode"));
    }

    private static List<String> networks(String eventId) {
        List<String> networks = new ArrayList<>();
        for (JSONObject event : analyticsEvents(eventId)) {
            networks.add(event.optString("adNetwork"));
        }
        return networks;
    }
}
