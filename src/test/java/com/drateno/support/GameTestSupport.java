package com.drateno.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.ttanalytics.TTPropertiesUtils;
import com.drateno.ttanalytics.TTUnityActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * What the tests share: the stand-in server,
 * waiting for work that ends on the main looper, and what Unity and the analytics stand-in got.
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /**
     * A test's game: the stand-in server around the test, and the start of the game with the ad
     * bridge that the Unity scripts call.
     */
    public static class Game extends ExternalResource {
        public final UnityYodo1Advertising ads = new UnityYodo1Advertising();
        public ActivityController<TTUnityActivity> controller;
        public TTUnityActivity activity;
        private StandInServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public StandInServer server() {
            return server;
        }

        /**
         * Starts the launcher activity (the Application has run) and inits the ads with the app key.
         */
        public UnityYodo1Advertising start(String appKey) {
            controller = Robolectric.buildActivity(TTUnityActivity.class).setup();
            activity = controller.get();
            ads.initSDK(activity, appKey);
            return ads;
        }
    }

    /**
     * Starts the stand-in server on a free loopback port and points the app's ONLINE_CONFIG_URL
     * setting at it.
     */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        Yodo1SdkUtils.getConfigValue(RuntimeEnvironment.getApplication(), "ONLINE_CONFIG_URL");
        TTPropertiesUtils.getInstance().putBasicConfigValue("ONLINE_CONFIG_URL", server.getAddress() + "/config");
        return server;
    }

    /**
     * Runs the main looper until the condition holds (background threads post their answers to it).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Moves the main looper's clock on, running what falls due.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The payloads Unity received, in order.
     */
    public static List<String> unityMessages() {
        List<String> payloads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            payloads.add(item.msg.substring(item.msg.indexOf(' ') + 1));
        }
        return payloads;
    }

    /**
     * The fields of each custom event of that name that reached the analytics stand-in.
     */
    public static List<JSONObject> analyticsEvents(String eventId) {
        List<JSONObject> events = new ArrayList<>();
        String prefix = "onCustomEvent " + eventId + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Yodo1Analytics")) {
            if (item.msg.startsWith(prefix)) {
                try {
                    events.add(new JSONObject(item.msg.substring(prefix.length())));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return events;
    }
}
