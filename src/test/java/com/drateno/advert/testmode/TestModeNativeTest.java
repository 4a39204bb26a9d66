/*
 * The demo native ad is placed by percentages of the content view: x 10, y 20, width 50 and height
 * 25 put it at one tenth of the width and one fifth of the height, half as wide and a quarter as
 * tall. Closing it sends code 0. A later show that removeNativeAd takes down leaves nothing on
 * screen and adds no message beyond its shown code 4.
 */
package com.drateno.advert.testmode;

import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Native ads run through the demo network in test mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TestModeNativeTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void demoNativeAdShowsAtTheGivenPercentagesUntilClosedOrRemoved() throws Exception {
        UnityYodo1Advertising unity = game.start("jelly-test");
        Activity activity = game.activity;
        waitFor("the demo native ad", unity::nativeIsReady);

        unity.showNativeAd("Ads", 10, 20, 50, 25, "OnNative");
        ViewGroup ad = DemoAds.shown(activity);
        View content = activity.findViewById(android.R.id.content);
        // Layout runs asynchronously, so positions and sizes are read only once the width is
        // nonzero.
        waitFor("the native ad's layout", () -> ad.getWidth() > 0);
        // For a content width of 1000 px, left must be 1000 / 10 = 100 and width 1000 / 2 = 500;
        // the integer division means the ad's layout has to round down the same way.
        assertEquals(content.getWidth() / 10, ad.getLeft());
        assertEquals(content.getHeight() / 5, ad.getTop());
        assertEquals(content.getWidth() / 2, ad.getWidth());
        assertEquals(content.getHeight() / 4, ad.getHeight());
        DemoAds.close(ad);
        assertNull(DemoAds.shown(activity));

        waitFor("the native ad again", unity::nativeIsReady);
        unity.showNativeAd("Ads", 0, 0, 100, 100, "OnNative");
        unity.removeNativeAd();
        assertNull(DemoAds.shown(activity));
        // removeNativeAd sends no message, so the second show contributes only its code 4.
        assertEquals(Arrays.asList("{\"resulType\":1005,\"code\":4}", "{\"resulType\":1005,\"code\":0}",
                "{\"resulType\":1005,\"code\":4}"), unityMessages());
    }
}
