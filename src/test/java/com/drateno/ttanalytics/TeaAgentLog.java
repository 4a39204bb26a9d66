package com.drateno.ttanalytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ss.android.common.applog.TeaAgent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the analytics SDK stand-in logged, and the app's manifest meta-data as TTAnalytics reads it.
 */
final class TeaAgentLog {

    private TeaAgentLog() {
    }

    static List<String> lines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TeaAgent.LOG_TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Sets (or, for null, removes) an application meta-data entry in the installed package and
     * checks the PackageManager now answers it.
     */
    static void setMetaData(String key, Object value) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        if (value == null) {
            metaData.remove(key);
        } else if (value instanceof Integer) {
            metaData.putInt(key, (Integer) value);
        } else {
            metaData.putString(key, (String) value);
        }
        assertEquals(value, app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
    }
}
