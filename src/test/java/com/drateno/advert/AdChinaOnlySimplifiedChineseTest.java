/*
 * Starts jelly-main's sibling key jelly-china with the device locale set to Simplified Chinese by
 * the zh-rCN qualifier. The test passes once an interstitial becomes ready under that locale.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.waitFor;

import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AdChinaOnlySimplifiedChineseTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void chinaOnlyAdsAreSetUpOnASimplifiedChineseDevice() {
        waitFor("the interstitial", game.start("jelly-china")::interstitialIsReady);
    }
}
