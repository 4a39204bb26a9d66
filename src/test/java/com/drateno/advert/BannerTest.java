/*
 * Checks banner placement and visibility on the activity's content view. It covers the default
 * bottom-centre alignment, realignment with setBannerAlign, and hide, show again and remove.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * The answer Unity receives when a banner show succeeds.
     */
    private static final String SHOWN = "{\"resulType\":1001,\"code\":4}";
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void theBannerShowsWhereItIsAlignedAndGoesAway() {
        UnityYodo1Advertising ads = game.start("jelly-main");
        waitFor("the banner", ads::bannerIsReady);
        ViewGroup content = game.activity.findViewById(android.R.id.content);

        ads.showBanner("Ads", "OnAd");
        waitFor("the show", () -> unityMessages().size() == 1);
        // The banner is taken to be the last child added to android.R.id.content.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // The flags 1 | 8 must come out as TOP | LEFT gravity on the banner, as the next
        // assertions check.
        ads.setBannerAlign(1 | 8);
        ads.showBanner("Ads", "OnAd");
        waitFor("the second show", () -> unityMessages().size() == 2);
        assertEquals(SHOWN, unityMessages().get(1));
        // The view captured before the second show is checked again, so realignment must re-lay
        // out the same view rather than add a new one.
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        ads.hideBanner();
        waitFor("hidden", () -> banner.getVisibility() == View.GONE);
        ads.showBanner("Ads", "OnAd");
        waitFor("shown again", () -> banner.getVisibility() == View.VISIBLE);
        // Remove hides the view and also makes bannerIsReady false, unlike hideBanner, after which
        // the banner could be shown again.
        ads.removeBanner();
        waitFor("removed", () -> banner.getVisibility() == View.GONE);
        assertFalse(ads.bannerIsReady());
    }
}
