/*
 * Starting with jelly-test opens an alert dialog that lists each ad network. The test checks the
 * exact text blocks for the demo network and for toutiao: SDK and adapter versions, formats,
 * missing permissions and dependencies, each on its own line. toutiao's version is read from its
 * adapter rather than written into the test.
 */
package com.drateno.advert.testmode;

import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * jelly-test turns test mode on with the device source PA and names toutiao besides the demo
 * network. (A source other than PA is checked in BannerRotationTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TestWindowTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void initOpensTheTestWindowListingEachNetwork() throws Exception {
        game.start("jelly-test");
        waitFor("the test window", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String text = shadowOf(dialog).getMessage().toString();
        // toutiao's adapter reports the version that both its SDK and adapter lines must show.
        String toutiaoVersion = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get("toutiao").getSdkVersion();
        // contains is matched on whole multi-line blocks, so the line order and every "\n" must
        // match, while the blocks may sit anywhere in the message.
        assertTrue(text, text.contains("drateno\nSDK version: 1.0.0\nAdapter version: 1.0.1\n"
                + "Formats: Platform_InterstitialAd, Platform_VideoAd, Platform_BannerAd, Platform_NativeAd, Platform_SplashAd\n"
                + "Missing permissions: none\nDependencies: none"));
        assertTrue(text, text.contains("toutiao\nSDK version: " + toutiaoVersion + "\nAdapter version: " + toutiaoVersion + "\n"
                + "Formats: Platform_BannerAd, Platform_InterstitialAd, Platform_VideoAd, Platform_SplashAd\n"
                + "Missing permissions: android.permission.WRITE_EXTERNAL_STORAGE, android.permission.ACCESS_COARSE_LOCATION, "
                + "android.permission.REQUEST_INSTALL_PACKAGES, android.permission.GET_TASKS\n"
                + "Dependencies: pl.droidsonroids.gif:android-gif-drawable"));
    }
}
