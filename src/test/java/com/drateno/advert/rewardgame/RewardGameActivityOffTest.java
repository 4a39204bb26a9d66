/*
 * With an app key whose server answer turns the reward game activity off, the SDK logs that,
 * reports the reward game as not enabled, and a show request answers Unity with a single 1007
 * message carrying an error.
 */
package com.drateno.advert.rewardgame;

import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardGameActivityOffTest {

    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void serverActivityOffDisablesTheGameAndShowFailsToUnity() throws Exception {
        UnityYodo1Advertising unity = RewardGameShowTest.startGame(game, "jelly-rewardgame-off");
        waitFor("the server's answer", () -> RewardGameShowTest.logged("The reward game activity is off"));
        assertFalse(unity.isRewardGameEnable());

        unity.showRewardGame("RewardGame", "OnRewardGame");
        // The check runs with no wait, and singletonList requires this error to be the only
        // message sent since start.
        assertEquals(Collections.singletonList("{\"resulType\":1007,\"error\":\"The reward game is not enabled\"}"), unityMessages());
    }
}
