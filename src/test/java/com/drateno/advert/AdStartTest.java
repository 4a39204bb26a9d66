/*
 * Drives a full start of jelly-main and checks the analytics trail. It expects a successful config
 * fetch, three successful adInit events, and an adRequest that carries the game key, bundle id,
 * SDK settings and A/B group. It also checks that the sensor logs startup first and quit only
 * after the activity is destroyed.
 */
package com.drateno.advert;

import static com.drateno.support.GameTestSupport.analyticsEvents;
import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.sensor.Yodo1Sensor;
import com.drateno.support.GameTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
    @Rule
    public final GameTestSupport.Game game = new GameTestSupport.Game();

    @Test
    public void initSetsUpTheConfiguredNetworksAndReportsEachStep() throws Exception {
        UnityYodo1Advertising ads = game.start("jelly-main");

        // Waits for interstitial, video and banner to all report ready, because the later
        // assertions read events that the loading produces.
        waitFor("every format loaded", () -> ads.interstitialIsReady() && ads.videoIsReady() && ads.bannerIsReady());
        assertEquals("[toutiao]", Yodo1AdvertAdapterFactory.getInstance().getAdapters().keySet().toString());

        JSONObject online = analyticsEvents("onlineParameter").get(0);
        assertEquals("success", online.getString("result"));
        assertEquals("0", online.getString("errorCode"));
        assertEquals(3, analyticsEvents("adInit").size());
        for (JSONObject init : analyticsEvents("adInit")) {
            assertEquals("success", init.getString("adResult"));
        }
        JSONObject request = analyticsEvents("adRequest").get(0);
        assertEquals("Toutiao", request.getString("adNetwork"));
        assertEquals("jelly-main", request.getString("gameKey"));
        assertEquals("com.drateno.jellynauts.nearme.gamecenter", request.getString("gameBundleId"));
        assertEquals("Unity", request.getString("sdkType"));
        assertEquals("4.2.0", request.getString("sdkVersion"));
        assertEquals("Drateno", request.getString("publishChannelCode"));
        assertEquals("B", request.getString("abGroup"));

        // Index 0 must be trackAppStartup, which Yodo1UnityApplication logs in its onCreate before
        // any activity runs.
        assertEquals("trackAppStartup", ShadowLog.getLogsForTag(Yodo1Sensor.LOG_TAG).get(0).msg);
        // Driving the controller through pause, stop and destroy must add trackAppQuit as the
        // second sensor entry.
        game.controller.pause().stop().destroy();
        assertEquals("trackAppQuit", ShadowLog.getLogsForTag(Yodo1Sensor.LOG_TAG).get(1).msg);
    }
}
