/*
 * Without UnityInit, every bridge call is dropped: none of them sends a Unity message, the guest
 * check answers false, and each of the six calls logs the same warning once. The activity is built
 * first so that the Unity side exists.
 */
package com.drateno.anti;

import static com.drateno.support.GameTestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Log;

import com.drateno.anti.bridge.open.UnityYodo1AntiAddiction;
import com.drateno.ttanalytics.TTUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * In a JVM of its own: UnityInit never runs here.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityYodo1AntiAddictionBeforeInitTest {

    @Test
    public void callsBeforeInitAreDroppedWithAWarning() {
        Robolectric.buildActivity(TTUnityActivity.class).setup();
        // Messages sent during the activity's setup are counted first, so only the calls below are
        // compared.
        int sent = unityMessages().size();
        UnityYodo1AntiAddiction.UnityVerifyCertificationInfo("u1", "Li Lei", "110101199001010011");
        UnityYodo1AntiAddiction.UnityOnline("u1", "token");
        UnityYodo1AntiAddiction.UnityOffline("u1", "token");
        UnityYodo1AntiAddiction.UnityVerifyPurchase(1, "gems", "o1", "u1");
        UnityYodo1AntiAddiction.UnityReportProductReceipt("o1");
        assertFalse(UnityYodo1AntiAddiction.UnityIsGuestUser());

        assertEquals(sent, unityMessages().size());
        long warnings = ShadowLog.getLogsForTag("[Drateno-AntiAddiction-SDK] ").stream()
                .filter(item -> item.type == Log.WARN && item.msg.equals("mAntiAddictionAdapter is null")).count();
        assertEquals(6, warnings);
    }
}
