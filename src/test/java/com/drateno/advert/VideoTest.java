/*
 * Checks that a rewarded-video load cut off by losing the network is reported as a failure and
 * then requested again, and that a video played to the end reports shown and then rewarded to
 * Unity. The main looper is stepped one task at a time so that the network can be dropped in the
 * window between the reload request event and its answer.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void aVideoLoadLostToTheNetworkIsRequestedAgainAndAVideoWatchedToTheEndIsRewarded() throws Exception {
        UnityYodo1Advertising ads = game.start("jelly-main");
        ConnectivityManager connectivity = game.activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Task by task until the video is requested, then the network drops before the answer.
        for (int i = 0; i < 2000 && analyticsEvents("VideoAdReloadChannel").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        // Null active network info makes the device look offline, and the idle that follows runs
        // the pending load to its failure.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail", analyticsEvents("VideoAdReloadResultChannel").get(0).getString("result"));
        // Restoring the saved NetworkInfo lets the repeated request succeed.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        waitFor("the video", ads::videoIsReady);

        ads.showVideo("Ads", "OnAd", "extra_life");
        waitFor("the show", () -> unityMessages().size() == 1);
        // 600 ms of idle lets the video play out; the two 1003 messages must come as code 4 and
        // then code 1, in the bracketed form that the list's toString gives.
        GameTestSupport.idleFor(600);
        assertEquals("[{\"resulType\":1003,\"code\":4}, {\"resulType\":1003,\"code\":1}]", unityMessages().toString());
        waitFor("the next video", ads::videoIsReady);
    }
}
