package com.drateno.ttanalytics;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The shipped manifest ("Drateno|Pangle") and channel code (Drateno): the SDK starts with the game.
 */
@RunWith(RobolectricTestRunner.class)
public class TTAnalyticsTest {

    @Test
    public void launchInitialisesFromManifestAndChannelThenForwardsLifecycle() {
        ActivityController<TTUnityActivity> game = Robolectric.buildActivity(TTUnityActivity.class).setup();
        // The expected log is init, setDebug, then onResume from setup; pause().resume() adds
        // onPause and a second onResume, five lines in all.
        game.pause().resume();

        assertEquals(List.of("init app_name=Jellynauts channel=Drateno aid=164362", "setDebug debug=true",
                "onResume context=TTUnityActivity", "onPause context=TTUnityActivity",
                "onResume context=TTUnityActivity"), TeaAgentLog.lines());
    }

    @Test
    public void eventsReachSdkWithTheirValues() throws Exception {
        Robolectric.buildActivity(TTUnityActivity.class).setup();
        // Clearing the log drops the launch lines, so the expected list starts with the first
        // event call.
        ShadowLog.clear();

        TTAnalytics.setRegister("wechat", true);
        TTAnalytics.setLogin("guest", false);
        TTAnalytics.setAccessAcount("qq", true);
        TTAnalytics.setPurchase("gift", "Starter Pack", "pack_1", 2, "alipay", "CNY", true, 600);
        TTAnalytics.onEventV3("level_up", new JSONObject().put("level", 3));
        TTAnalytics.onEventV3("shop_open", "{\"tab\":\"gems\"}");
        // A string that is not valid JSON still reaches the SDK, with params logged as null
        // instead of the call throwing.
        TTAnalytics.onEventV3("broken", "{tab:");

        assertEquals(List.of("setRegister method=wechat is_success=true",
                "setLogin method=guest is_success=false",
                "setAccessAcount account_type=qq is_success=true",
                "setPurchase content_type=gift content_name=Starter Pack content_id=pack_1 content_num=2"
                        + " payment_channel=alipay currency=CNY is_success=true currency_amount=600",
                "onEventV3 event=level_up params={\"level\":3}",
                "onEventV3 event=shop_open params={\"tab\":\"gems\"}",
                "onEventV3 event=broken params=null"), TeaAgentLog.lines());
    }

    @Test
    public void abTestConfigsAreTheSdkExperimentsAsJson() throws Exception {
        Robolectric.buildActivity(TTUnityActivity.class).setup();

        // The string is parsed as JSON. Each experiment is an object whose val holds its value: a
        // string for shop_layout and the number 2 for daily_reward_boost.
        JSONObject experiments = new JSONObject(TTAnalytics.getAbTestConfigs());

        assertEquals("grid", experiments.getJSONObject("shop_layout").getString("val"));
        assertEquals(2, experiments.getJSONObject("daily_reward_boost").getInt("val"));
    }
}
