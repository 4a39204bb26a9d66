/*
 * Stand-in for the anti-addiction SDK, which can't be had here (nor its server). It answers from
 * the inputs, at once on the caller's thread. Rules:
 * - init answers false when appId or appKey is empty. Every init starts afresh: no user is
 *   certified or online, nothing is spent.
 * - certification needs a name and an 18-character ID number (17 digits, then a digit or X) whose
 *   characters 7-14 are a real birth date (yyyyMMdd) not in the future; 18 or older is an adult.
 *   It answers ResumeGame, or CertificationFailed when refused. Until one is accepted the user is a
 *   guest.
 * - online needs a uuid. A certified minor then gets the time-limit notice: under 8 EndGame with
 *   code 0, else ResumeGame with code 60 (minutes of play allowed). A uuid going online again
 *   before its offline gets the disconnection notice for the earlier session first.
 * - offline answers true only for a uuid that is online.
 * - purchases: refused for a uuid not certified; under 8 nothing; 8-15 at most 50 a purchase and
 *   100 a month; 16-17 at most 100 and 200; adults no limit. A verified order counts towards the
 *   month once reportProductReceipt reports it, which logs each receipt, tag "Yodo1AntiAddiction".
 */
package com.drateno.anti.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Yodo1AntiAddiction {
    public static final String LOG_TAG = "Yodo1AntiAddiction";

    private static Yodo1AntiAddictionListener listener;
    private static boolean guest = true;
    private static final Map<String, Integer> ages = new HashMap<>();
    private static final Set<String> onlineUsers = new HashSet<>();
    private static final Map<String, String> orderUsers = new HashMap<>();
    private static final Map<String, Double> orderAmounts = new HashMap<>();
    private static final Map<String, Double> monthSpent = new HashMap<>();

    public static void init(Context context, String appId, String appKey, String appSecret, String channel,
                            String regionCode, Yodo1AntiAddictionListener initListener) {
        listener = initListener;
        guest = true;
        ages.clear();
        onlineUsers.clear();
        orderUsers.clear();
        orderAmounts.clear();
        monthSpent.clear();
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        listener.onInitFinish(ok, ok ? "init succeeded" : "appId or appKey is empty");
    }

    public static void verifyCertificationInfo(String uuid, String realName, String idNumber,
                                               Yodo1CertificationCallback callback) {
        int age = age(idNumber);
        if (TextUtils.isEmpty(realName) || age < 0) {
            callback.onResult(Yodo1AntiAddictionEvent.EventAction.CertificationFailed);
            return;
        }
        ages.put(uuid, age);
        guest = false;
        callback.onResult(Yodo1AntiAddictionEvent.EventAction.ResumeGame);
    }

    public static void online(String uuid, String cardToken, Yodo1UserBehaviourCallback callback) {
        if (TextUtils.isEmpty(uuid)) {
            callback.onBehaviourResult(false, "uuid is empty");
            return;
        }
        if (!onlineUsers.add(uuid)) {
            listener.onPlayerDisconnection("Disconnected", uuid + " went online again");
        }
        callback.onBehaviourResult(true, uuid + " is online");
        Integer age = ages.get(uuid);
        if (age != null && age < 18) {
            boolean tooYoung = age < 8;
            listener.onTimeLimitNotify(new Yodo1AntiAddictionEvent(tooYoung
                            ? Yodo1AntiAddictionEvent.EventAction.EndGame : Yodo1AntiAddictionEvent.EventAction.ResumeGame,
                            tooYoung ? 0 : 60),
                    "Time limit", tooYoung ? "No play under 8" : "60 minutes of play");
        }
    }

    public static void offline(String uuid, String cardToken, Yodo1UserBehaviourCallback callback) {
        boolean ok = onlineUsers.remove(uuid);
        callback.onBehaviourResult(ok, uuid + (ok ? " is offline" : " is not online"));
    }

    public static void verifyPurchase(double amount, String productId, String orderId, String uuid,
                                      Yodo1VerifyPurchaseCallback callback) {
        Integer age = ages.get(uuid);
        if (age == null) {
            callback.onResult(false, uuid + " is not certified");
            return;
        }
        double perPurchase = age >= 18 ? Double.MAX_VALUE : age >= 16 ? 100 : age >= 8 ? 50 : 0;
        double perMonth = perPurchase * 2;
        Double spent = monthSpent.get(monthKey(uuid));
        if (amount > perPurchase || (spent == null ? 0 : spent) + amount > perMonth) {
            callback.onResult(false, "over the limit for age " + age);
            return;
        }
        orderUsers.put(orderId, uuid);
        orderAmounts.put(orderId, amount);
        callback.onResult(true, productId + " may be bought");
    }

    public static void reportProductReceipt(String orderId) {
        Log.i(LOG_TAG, "reportProductReceipt " + orderId);
        String uuid = orderUsers.remove(orderId);
        if (uuid != null) {
            Double spent = monthSpent.get(monthKey(uuid));
            monthSpent.put(monthKey(uuid), (spent == null ? 0 : spent) + orderAmounts.remove(orderId));
        }
    }

    public static boolean isGuestUser() {
        return guest;
    }

    /**
     * The age in full years the ID number gives, or -1 when it is not a valid one.
     */
    private static int age(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dX]")) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(idNumber.substring(6, 14));
        } catch (Exception e) {
            return -1;
        }
        int today = Integer.parseInt(format.format(new Date()));
        int birth = Integer.parseInt(idNumber.substring(6, 14));
        return birth > today ? -1 : (today - birth) / 10000;
    }

    private static String monthKey(String uuid) {
        return uuid + "@" + new SimpleDateFormat("yyyyMM", Locale.US).format(new Date());
    }
}
