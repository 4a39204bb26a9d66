/*
 * Checks a start whose online config loads but is meant for a different application id. The config
 * fetch still counts as a success in analytics, yet a toast is shown, no network adapter is
 * created and the interstitial never becomes ready.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdBundleIdTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void anotherBundleIdInTheConfigShowsTheToastAndSetsNothingUp() throws Exception {
        UnityYodo1Advertising ads = game.start("jelly-bundle");
        // The toast appears only after the config arrives, so the test waits for it before reading
        // its text.
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);

        // The full-width comma is part of the expected text and must match exactly.
        assertEquals("Your applicationId is wrong，please check it", ShadowToast.getTextOfLatestToast());
        assertEquals("success", analyticsEvents("onlineParameter").get(0).getString("result"));
        assertTrue(Yodo1AdvertAdapterFactory.getInstance().getAdapters().isEmpty());
        assertFalse(ads.interstitialIsReady());
    }
}
