/*
 * Covers banner rotation in test mode with the key's own ad list. The first banner shown is
 * toutiao's, each 10 s cycle swaps the network, and every swap sends one more 1001 shown message,
 * while the demo network's banner is detected on screen through DemoAds. Hiding the banner stops
 * the rotation, so 30 more seconds of idle add neither a message nor a demo view. The test also
 * checks that no test window opens and that a native show fails.
 */
package com.drateno.advert.testmode;

import static com.drateno.support.GameTestSupport.idleFor;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Banners of toutiao and the demo network take turns (jelly-test-rotation: test mode with its own
 * test ad list, cycle 10 s, no native format).
 */
@RunWith(RobolectricTestRunner.class)
public class BannerRotationTest {
    /**
     * Every banner show sends this same message whichever network serves it, as the final list
     * check shows.
     */
    private static final String BANNER_SHOWN = "{\"resulType\":1001,\"code\":4}";
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void bannerSwitchesNetworkEachCycleUntilHidden() throws Exception {
        UnityYodo1Advertising unity = game.start("jelly-test-rotation");
        Activity activity = game.activity;
        // Waits for toutiao's adapter to have loaded a banner as well, so that the first show is
        // toutiao's and not the demo's.
        waitFor("toutiao's banner", () -> unity.bannerIsReady() && Yodo1AdvertAdapterFactory.getInstance().getAdapters().get("toutiao").hasLoadBanner());
        // A test device source other than PA opens no test window.
        assertNull(ShadowDialog.getLatestDialog());
        // With no native network in the lists, a native show fails.
        unity.showNativeAd("Ads", 0, 0, 100, 20, "OnNative");
        assertEquals(Collections.singletonList("{\"resulType\":1005,\"code\":-1}"), unityMessages());

        unity.showBanner("Ads", "OnBanner");
        waitFor("toutiao's banner shown", () -> unityMessages().size() == 2);
        assertNull(DemoAds.shown(activity));
        // One 10 s cycle swaps in the demo banner.
        idleFor(10000);
        assertNotNull(DemoAds.shown(activity));
        idleFor(10000);
        // The second cycle returns to toutiao, whose shown message is the fourth in the list.
        waitFor("toutiao's banner again", () -> unityMessages().size() == 4);
        assertNull(DemoAds.shown(activity));

        unity.hideBanner();
        idleFor(30000);
        assertNull(DemoAds.shown(activity));
        // Items 1 to 3 are the shown messages for toutiao, the demo network and toutiao again;
        // item 0 is the native failure.
        assertEquals(Arrays.asList(BANNER_SHOWN, BANNER_SHOWN, BANNER_SHOWN), unityMessages().subList(1, 4));
        assertEquals(4, unityMessages().size());
    }
}
