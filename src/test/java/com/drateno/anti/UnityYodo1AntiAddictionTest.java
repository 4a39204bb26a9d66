/*
 * Exercises the anti-addiction bridge as Unity calls it, with a fresh UnityInit before each test.
 * Every answer reaches Unity as JSON with a result_type. news() parses only the messages sent
 * since its previous call, so each test reads just the answers to its own calls. The tests cover
 * init's state, certification ending guest mode, online and offline answers for a 10-year-old
 * user, and a purchase check followed by a receipt report.
 */
package com.drateno.anti;

import static com.drateno.support.GameTestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.anti.bridge.adapter.Yodo1AntiAddictionAdapter;
import com.drateno.anti.bridge.open.UnityYodo1AntiAddiction;
import com.drateno.anti.helper.Yodo1AntiAddiction;
import com.drateno.ttanalytics.TTUnityActivity;
import com.unity3d.player.UnityPlayer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The bridge as Unity calls it, after a fresh UnityInit; the SDK stand-in answers at once.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityYodo1AntiAddictionTest {

    /**
     * Count of unityMessages() already consumed; setUp sets it and every news() call moves it to
     * the end of the list.
     */
    private int seen;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(TTUnityActivity.class).setup().get();
        // Taken before UnityInit so that init's own answer is the first item of the first news().
        seen = unityMessages().size();
        UnityYodo1AntiAddiction.UnityInit(activity, "anti-id", "anti-key", "anti-secret", null);
    }

    /** The Unity messages since the last call, as JSON. */
    private List<JSONObject> news() throws Exception {
        List<String> all = unityMessages();
        List<JSONObject> result = new ArrayList<>();
        // Reads from seen to the end; when nothing new has arrived the result is empty, and a
        // get(0) on it throws.
        for (String payload : all.subList(seen, all.size())) {
            result.add(new JSONObject(payload));
        }
        seen = all.size();
        return result;
    }

    private static void assertMessage(JSONObject message, int resultType, String key, Object value) throws Exception {
        assertEquals(resultType, message.getInt("result_type"));
        // Compares with Object equals, so the expected value must have the type JSONObject.get
        // returns, such as Integer 1 or Boolean true.
        assertEquals(value, message.get(key));
    }

    /** An ID number of someone who turns that age today. */
    private static String idNumber(int age) {
        // Six digits, then the birth date in yyyyMMdd form, then four digits; the birth date is
        // today minus the given number of years, so for 10 the person turns ten today.
        return "110101" + LocalDate.now().minusYears(age).format(DateTimeFormatter.BASIC_ISO_DATE) + "0011";
    }

    @Test
    public void initAnswersItsStateToTheBridgeObject() throws Exception {
        // The first news item is init's answer. The last UnityPlayer log line is the send to the
        // bridge's game object and method, followed by a space.
        assertMessage(news().get(0), 8001, "state", true);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG);
        assertTrue(logs.get(logs.size() - 1).msg.startsWith(
                Yodo1AntiAddictionAdapter.UNITY_GAME_OBJECT + "." + Yodo1AntiAddictionAdapter.UNITY_METHOD + " "));
    }

    @Test
    public void certificationAnswersTheActionAndEndsGuestMode() throws Exception {
        // Drops init's answer so that get(0) below is the certification's answer.
        news();
        assertTrue(UnityYodo1AntiAddiction.UnityIsGuestUser());
        UnityYodo1AntiAddiction.UnityVerifyCertificationInfo("u1", "Li Lei", idNumber(30));
        assertMessage(news().get(0), 8003, "event_action", 1);
        assertFalse(UnityYodo1AntiAddiction.UnityIsGuestUser());
    }

    @Test
    public void onlineAndOfflineAnswerTheStateAndNotices() throws Exception {
        UnityYodo1AntiAddiction.UnityVerifyCertificationInfo("kid", "Han Meimei", idNumber(10));
        news();
        UnityYodo1AntiAddiction.UnityOnline("kid", "token");
        List<JSONObject> online = news();
        // Going online sends two messages: the 8006 state, then an 8002 notice whose event_code
        // must be 60.
        assertEquals(2, online.size());
        assertMessage(online.get(0), 8006, "state", true);
        assertMessage(online.get(1), 8002, "event_action", 1);
        assertEquals(60, online.get(1).getInt("event_code"));

        UnityYodo1AntiAddiction.UnityOnline("kid", "token");
        // A second online call for the same user is answered with result_type 8005 instead.
        assertEquals(8005, news().get(0).getInt("result_type"));

        UnityYodo1AntiAddiction.UnityOffline("kid", "token");
        assertMessage(news().get(0), 8006, "state", true);
    }

    @Test
    public void aPurchaseIsAnsweredAndItsReceiptReachesTheSdk() throws Exception {
        UnityYodo1AntiAddiction.UnityVerifyCertificationInfo("kid", "Han Meimei", idNumber(10));
        news();
        UnityYodo1AntiAddiction.UnityVerifyPurchase(50, "gems", "o1", "kid");
        assertMessage(news().get(0), 8004, "state", true);
        UnityYodo1AntiAddiction.UnityReportProductReceipt("o1");
        // The receipt must be the first log line under the SDK's tag, so nothing else in this test
        // may log there before it.
        assertEquals("reportProductReceipt o1", ShadowLog.getLogsForTag(Yodo1AntiAddiction.LOG_TAG).get(0).msg);
    }
}
