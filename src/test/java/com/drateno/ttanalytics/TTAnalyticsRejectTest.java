/*
 * Makes each TTAnalytics call before any launch, then launches with three meta-data settings that
 * must leave the TeaAgent log empty. It finally restores the app id, so the fourth launch logs the
 * init line.
 */
package com.drateno.ttanalytics;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Meta-data that does not name the channel code (Drateno) leaves the SDK untouched, as does every
 * call before init; "All" then starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TTAnalyticsRejectTest {
    private static final String CHANNELS = "TTAnalytics_PublishChannels";

    @Test
    public void sdkStaysUntouchedUntilChannelsAdmitTheCode() throws Exception {
        // Before init each call is dropped, and getAbTestConfigs answers an empty string rather
        // than failing.
        TTAnalytics.setRegister("wechat", true);
        TTAnalytics.setLogin("guest", true);
        TTAnalytics.setAccessAcount("qq", true);
        TTAnalytics.setPurchase("gift", "Starter Pack", "pack_1", 1, "alipay", "CNY", true, 600);
        TTAnalytics.onEventV3("level_up", new JSONObject());
        TTAnalytics.onEventV3("level_up", "{}");
        assertEquals("", TTAnalytics.getAbTestConfigs());

        TeaAgentLog.setMetaData(CHANNELS, "Pangle");
        // pause() would log an onPause line if the SDK had started, so the empty log also shows
        // that no lifecycle call was forwarded.
        Robolectric.buildActivity(TTUnityActivity.class).setup().pause();
        TeaAgentLog.setMetaData(CHANNELS, "All|Pangle");
        Robolectric.buildActivity(TTUnityActivity.class).setup().pause();
        TeaAgentLog.setMetaData(CHANNELS, "All");
        // Channels are "All" now, so this launch stays silent only because the app id is missing.
        TeaAgentLog.setMetaData("TTAnalytics_AppId", null);
        Robolectric.buildActivity(TTUnityActivity.class).setup().pause();
        assertEquals(List.of(), TeaAgentLog.lines());
        assertEquals("", TTAnalytics.getAbTestConfigs());

        TeaAgentLog.setMetaData("TTAnalytics_AppId", 164362);
        Robolectric.buildActivity(TTUnityActivity.class).setup();
        assertEquals("init app_name=Jellynauts channel=Drateno aid=164362", TeaAgentLog.lines().get(0));
    }
}
