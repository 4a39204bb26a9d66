package com.drateno.onlineconfig;

import static com.drateno.support.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.support.GameTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(Yodo1OnlineConfig.CODE_NONE + " ", answers.get(2));
    }

    @Test
    public void chinaOnlyAdsAreForSimplifiedChineseDevicesAlone() throws Exception {
        StandInServer server = GameTestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Yodo1OnlineConfig.getInstance().init(activity, "jelly-china");
        fetch(Yodo1OnlineConfig.getInstance());
        server.stop();

        assertTrue(YOnlineConfigUtils.isTrunOnAdForChina(activity));
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertTrue(YOnlineConfigUtils.isTrunOnAdForChina(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertFalse(YOnlineConfigUtils.isTrunOnAdForChina(RuntimeEnvironment.getApplication()));
    }

    private void fetch(Yodo1OnlineConfig config) {
        int before = answers.size();
        config.getOnlineConfig((code, json) -> answers.add(code + " " + json));
        waitFor("the config", () -> answers.size() > before);
    }
}
