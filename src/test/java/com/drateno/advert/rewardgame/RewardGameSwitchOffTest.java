/*
 * With an app key whose online config turns the reward game switch off, the SDK logs the
 * switch-off line and reports the reward game as not enabled. Waiting for that log ensures the
 * config has been read before the check.
 */
package com.drateno.advert.rewardgame;

import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardGameSwitchOffTest {

    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void onlineConfigSwitchOffDisablesTheGame() {
        UnityYodo1Advertising unity = RewardGameShowTest.startGame(game, "jelly-rewardgame-switch-off");
        waitFor("the online config", () -> RewardGameShowTest.logged("The reward game switch is off"));
        assertFalse(unity.isRewardGameEnable());
    }
}
