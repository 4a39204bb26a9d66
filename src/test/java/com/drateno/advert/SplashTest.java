/*
 * Checks the splash across two game starts. The first start has no kept config, so the splash
 * activity it launches finishes at once. After the config arrives, rerunning the application's
 * onCreate and building a new game activity launches a splash that shows, raises two
 * shared-preference counters to 1 and finishes after 3 s of idle. Recreating the first game
 * activity afterwards starts no further activity.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drateno.advert.factory.Yodo1SplashAdActivity;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.support.GameTestSupport;
import com.drateno.ttanalytics.TTUnityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void theGameStartShowsAndCountsTheSplashOfTheKeptList() {
        UnityYodo1Advertising ads = game.start("jelly-main");
        // the first start has no kept config, so no splash list
        assertTrue(splashStartedBy(game.activity).isFinishing());
        // Waiting for a ready interstitial ensures the online config has been fetched and kept
        // before the second start.
        waitFor("the config", ads::interstitialIsReady);

        // the next start of the game, with the config that this one kept
        RuntimeEnvironment.getApplication().onCreate();
        Activity splash = splashStartedBy(Robolectric.buildActivity(TTUnityActivity.class).setup().get());
        // The show counter is read through the splash's own context, and waiting until it equals 1
        // means exactly one show was counted.
        waitFor("the splash", () -> Yodo1SharedPreferences.getInt(splash, "Platform_SplashAdShowAllTimes") == 1);
        // The counter under the network's key also reads 1, so the show is credited to toutiao.
        assertEquals(1, Yodo1SharedPreferences.getInt(splash, "toutiao"));
        assertFalse(splash.isFinishing());

        GameTestSupport.idleFor(3000);
        assertTrue(splash.isFinishing());

        game.controller.recreate();
        // Null means recreating the game activity launches no second splash.
        assertNull(shadowOf(game.controller.get()).getNextStartedActivity());
    }

    /**
     * Asserts that the next activity the game started targets the splash class, then builds and
     * sets up the splash with that same intent so any extras it carries reach the splash.
     */
    private static Activity splashStartedBy(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Yodo1SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Yodo1SplashAdActivity.class, intent).setup().get();
    }
}
