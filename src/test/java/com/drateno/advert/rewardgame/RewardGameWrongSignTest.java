/*
 * With an app key set up for a bad signature, collecting a reward from the page makes Unity
 * receive a 1007 message carrying the "wrong sign" error instead of a reward.
 */
package com.drateno.advert.rewardgame;

import static com.drateno.support.GameTestSupport.unityMessages;
import static com.drateno.support.GameTestSupport.waitFor;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardGameWrongSignTest {

    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void collectionSignedWithAWrongSecretIsRefusedToUnity() throws Exception {
        UnityYodo1Advertising unity = RewardGameShowTest.startGame(game, "jelly-rewardgame-badsign");
        waitFor("the reward game enabled", unity::isRewardGameEnable);

        // No video is played first: the collect call goes straight to the page object, and its
        // outcome reaches Unity asynchronously.
        RewardGameShowTest.page(RewardGameShowTest.openPage(unity)).collectReward("round-1");
        waitFor("the refusal in Unity", () -> unityMessages().contains("{\"resulType\":1007,\"error\":\"wrong sign\"}"));
    }
}
