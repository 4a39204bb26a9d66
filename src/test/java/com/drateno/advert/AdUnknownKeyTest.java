/*
 * Checks the no-config path. With an app key the server rejects and nothing kept, the config event
 * reports fail and no adapters are created. Every show then answers Unity with code -1.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A start with no kept config and an app key the server doesn't know: nothing is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUnknownKeyTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void anUnknownKeySetsNothingUpAndShowsFail() throws Exception {
        // A show on a fresh instance before start also gets an answer. That is why three messages
        // are awaited after only two shows on ads.
        new UnityYodo1Advertising().showInterstitial("Ads", "OnAd");
        UnityYodo1Advertising ads = game.start("jelly-unknown");
        waitFor("the config", () -> !analyticsEvents("onlineParameter").isEmpty());

        JSONObject online = analyticsEvents("onlineParameter").get(0);
        assertEquals("fail", online.getString("result"));
        assertTrue(Yodo1AdvertAdapterFactory.getInstance().getAdapters().isEmpty());
        assertFalse(ads.interstitialIsReady());
        ads.showInterstitial("Ads", "OnAd");
        ads.showVideo("Ads", "OnAd");
        waitFor("two answers", () -> unityMessages().size() == 3);
        // The first two are interstitial answers (1002) and the last is the video answer (1003),
        // all with code -1.
        assertEquals("[{\"resulType\":1002,\"code\":-1}, {\"resulType\":1002,\"code\":-1}, {\"resulType\":1003,\"code\":-1}]",
                unityMessages().toString());
    }
}
