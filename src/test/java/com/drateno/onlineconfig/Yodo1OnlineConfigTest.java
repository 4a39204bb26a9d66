package com.drateno.onlineconfig;

import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.support.GameTestSupport;
import com.drateno.ttanalytics.TTUnityActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1OnlineConfigTest {
    private final List<String> answers = new ArrayList<>();

    @Test
    public void aFetchedConfigIsKeptForAFailedFetchAndAKeyWithoutOneGetsNone() throws Exception {
        StandInServer server = GameTestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Yodo1OnlineConfig config = Yodo1OnlineConfig.getInstance();
        config.init(activity, "jelly-china");
        fetch(config);
        server.stop();
        fetch(config);
        config.init(activity, "jelly-main");
        fetch(config);

        assertEquals(Yodo1OnlineConfig.CODE_FETCHED + " " + server.getConfig("jelly-china"), answers.get(0));
        assertEquals(Yodo1OnlineConfig.CODE_KEPT + " " + server.getConfig("jelly-china"), answers.get(1));
        // No config exists for this key, so json is empty and the line is the code followed by a
        // single space.
        assertEquals(Yodo1OnlineConfig.CODE_NONE + " ", answers.get(2));
    }

    @Test
    public void chinaOnlyAdsAreNotSetUpOnAnEnglishDevice() throws Exception {
        StandInServer server = GameTestSupport.startServer();
        new UnityYodo1Advertising().initSDK(Robolectric.buildActivity(TTUnityActivity.class).setup().get(), "jelly-china");
        waitFor("the config", () -> !GameTestSupport.analyticsEvents("onlineParameter").isEmpty());
        server.stop();
        assertTrue(Yodo1AdvertAdapterFactory.getInstance().getAdapters().isEmpty());
    }

    private void fetch(Yodo1OnlineConfig config) {
        int before = answers.size();
        // waitFor idles the main looper until this callback has added its line.
        config.getOnlineConfig((code, json) -> answers.add(code + " " + json));
        waitFor("the config", () -> answers.size() > before);
    }
}
