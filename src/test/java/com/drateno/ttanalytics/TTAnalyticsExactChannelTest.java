package com.drateno.ttanalytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A single publish channel equal to the channel code starts the SDK; an empty code counts as Drateno.
 */
@RunWith(RobolectricTestRunner.class)
public class TTAnalyticsExactChannelTest {

    @Test
    public void singleChannelEqualToDefaultCodeInitialises() throws Exception {
        TeaAgentLog.setMetaData("TTAnalytics_PublishChannels", "Drateno");
        TTPropertiesUtils.getInstance().initProperties(RuntimeEnvironment.getApplication());
        TTPropertiesUtils.getInstance().putBasicConfigValue("CHANNEL_CODE_PUBLISH", "");

        Robolectric.buildActivity(TTUnityActivity.class).setup();

        assertEquals("init app_name=Jellynauts channel=Drateno aid=164362", TeaAgentLog.lines().get(0));
    }
}
