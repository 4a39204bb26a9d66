package com.drateno.advert.jobs;

import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;


import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void aVideoWatchedToTheEndIsRewarded() {
        UnityYodo1Advertising ads = game.start("jelly-main");
        waitFor("the video", ads::videoIsReady);

        ads.showVideo("Ads", "OnAd", "extra_life");
        waitFor("the show", () -> unityMessages().size() == 1);
        GameTestSupport.idleFor(600);
        assertEquals("[{\"resulType\":1003,\"code\":4}, {\"resulType\":1003,\"code\":1}]", unityMessages().toString());
        waitFor("the next video", ads::videoIsReady);
    }
}
