/*
 * Checks both routes that privacy choices take. Set before start, they reach analytics as direct
 * calls ahead of its initSDK. Set after start, each one is reported as a Yes or No analytics
 * event.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;


import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdPrivacyTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void privacyChoicesReachAnalyticsBeforeItStartsAndAsEventsAfter() throws Exception {
        game.ads.setUserConsent(true);
        game.ads.setTagForUnderAgeOfConsent(true);
        game.ads.setDoNotSell(false);
        UnityYodo1Advertising ads = game.start("jelly-main");
        waitFor("the config", () -> !calls().isEmpty());

        // Order matters: the three privacy setters must be logged before initSDK with the app key,
        // in the order they were called.
        assertEquals("[setUserConsent true, setTagForUnderAgeOfConsent true, setDoNotSell false, initSDK jelly-main]",
                calls().subList(0, 4).toString());

        ads.setUserConsent(false);
        ads.setTagForUnderAgeOfConsent(false);
        ads.setDoNotSell(true);
        // After start each setter sends an event whose result is Yes or No for the flag given, so
        // false consent reads No and true do-not-sell reads Yes.
        assertEquals("No", analyticsEvents("setGDPR").get(0).getString("result"));
        assertEquals("No", analyticsEvents("setCOPPA").get(0).getString("result"));
        assertEquals("Yes", analyticsEvents("setCCPA").get(0).getString("result"));
    }

    private static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Yodo1Analytics")) {
            // Event entries share the Yodo1Analytics tag, so they are filtered out, leaving only
            // direct calls such as the setters and initSDK.
            if (!item.msg.startsWith("onCustomEvent") && !item.msg.startsWith("customEvent")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }
}
