/*
 * In test mode with an empty test ad list, the demo network serves every format, and the test
 * checks the exact sequence of Unity messages they produce. It shows a full-width interstitial,
 * clicks it and closes it. It then plays one video closed at once and one closed after 5 s, whose
 * impressions record adComplete as false and true. It shows a banner placed at the top centre.
 * Finally, after the application's onCreate is rerun, a splash built directly shows a demo ad and
 * finishes after 3 s.
 */
package com.drateno.advert.testmode;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.idleFor;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drateno.advert.banner.Yodo1BannerAlign;
import com.drateno.advert.factory.Yodo1SplashAdActivity;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Test mode with an empty test ad list: every format plays the demo network's ads.
 */
@RunWith(RobolectricTestRunner.class)
public class TestModeAdsTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void demoAdsPlayEveryFormatWithTheUsualUnityMessages() throws Exception {
        UnityYodo1Advertising unity = game.start("jelly-test");
        Activity activity = game.activity;
        waitFor("the demo ads", () -> unity.interstitialIsReady() && unity.videoIsReady() && unity.bannerIsReady());

        unity.showInterstitial("Ads", "OnInterstitial");
        ViewGroup ad = DemoAds.shown(activity);
        // A MATCH_PARENT width shows that the interstitial spans the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
        // The click is what puts the code 2 message between shown and closed in the list below.
        ad.performClick();
        DemoAds.close(ad);
        assertNull(DemoAds.shown(activity));

        // Closed during the countdown: not rewarded.
        unity.showVideo("Ads", "OnVideo");
        DemoAds.close(DemoAds.shown(activity));
        // The 500 ms idle lets the close be handled, and the reload is then awaited so the second
        // show has an ad.
        idleFor(500);
        waitFor("the video again", unity::videoIsReady);
        // Closed after the countdown: rewarded.
        unity.showVideo("Ads", "OnVideo");
        // 5000 ms of idle passes the countdown, so this close ends with the rewarded code 1
        // instead of code 0.
        idleFor(5000);
        DemoAds.close(DemoAds.shown(activity));
        idleFor(500);

        // The align flags must come out as Gravity.TOP | Gravity.CENTER_HORIZONTAL on the banner's
        // FrameLayout params.
        unity.setBannerAlign(Yodo1BannerAlign.TOP | Yodo1BannerAlign.HORIZONTAL_CENTER);
        unity.showBanner("Ads", "OnBanner");
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) DemoAds.shown(activity).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, banner.gravity);

        // The order is exact: interstitial 4, 2, 0; skipped video 4, 0; watched video 4, 1; banner
        // 4.
        assertEquals(Arrays.asList(
                "{\"resulType\":1002,\"code\":4}", "{\"resulType\":1002,\"code\":2}", "{\"resulType\":1002,\"code\":0}",
                "{\"resulType\":1003,\"code\":4}", "{\"resulType\":1003,\"code\":0}",
                "{\"resulType\":1003,\"code\":4}", "{\"resulType\":1003,\"code\":1}",
                "{\"resulType\":1001,\"code\":4}"), unityMessages());
        // The impressions: the interstitial's, then the skipped video's and the watched one's.
        assertFalse(analyticsEvents("adImpression").get(1).getBoolean("adComplete"));
        // Index 0 is the interstitial's impression, so indices 1 and 2 are the two videos in show
        // order.
        assertTrue(analyticsEvents("adImpression").get(2).getBoolean("adComplete"));

        // The splash list comes from the kept config at the next start (its one ratio is empty).
        ((Application) RuntimeEnvironment.getApplication()).onCreate();
        // Built directly without an intent; its ad comes from the config that the game start above
        // kept.
        Activity splash = Robolectric.buildActivity(Yodo1SplashAdActivity.class).setup().get();
        assertNotNull(DemoAds.shown(splash));
        assertFalse(splash.isFinishing());
        // 3000 ms of idle is enough for the splash to end itself.
        idleFor(3000);
        assertTrue(splash.isFinishing());
    }
}
