/*
 * Stand-in for the analytics SDK's custom events (com.ss.android.common, not available here): each
 * event is logged with its params through TeaAgent's log (tag "TeaAgent").
 */
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        TeaAgent.log("onEventV3", "event", event, "params", params);
    }
}
