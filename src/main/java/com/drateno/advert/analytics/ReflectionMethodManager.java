/*
 * Calls optional analytics and sensor classes through reflection, so that a missing class or
 * method is only logged and the call does nothing. initAnalyticsCore stores the context that every
 * later trackAnalyticsCore call needs, pushes the privacy flags, then calls initSDK.
 * trackAnalyticsCore adds app identity fields and server-configured report fields to the payload,
 * turns it into a map of string values and passes it to onCustomEvent. Each reflective call
 * invokes its method on a fresh instance made by newInstance.
 */
package com.drateno.advert.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1SdkUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionMethodManager {
    private static final String TAG = "[ReflectionMethodManager] ";

    /**
     * Set only by initAnalyticsCore once its checks pass; while it is null, trackAnalyticsCore
     * discards every event. Being static, it keeps the passed context until it is replaced.
     */
    private static Context context;

    /**
     * Calls Yodo1Sensor.trackAppStartup through reflection, if the class is present.
     */
    public static void trackAppStartup() {
        YLog.d(TAG, "trackAppStartup...");
        String className = "com.drateno.sensor.Yodo1Sensor";
        String methodName = "trackAppStartup";
        try {
            // getMethod finds only public methods, and newInstance needs an accessible no-arg
            // constructor; a failure of either kind ends in the generic catch below and is only
            // logged.
            Class clz = Class.forName(className);
            Method m = clz.getMethod(methodName);
            m.invoke(clz.newInstance());
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * Calls Yodo1Sensor.trackAppQuit through reflection, if the class is present.
     */
    public static void trackAppQuit() {
        YLog.d(TAG, "trackAppQuit...");
        String className = "com.drateno.sensor.Yodo1Sensor";
        String methodName = "trackAppQuit";
        try {
            Class clz = Class.forName(className);
            Method m = clz.getMethod(methodName);
            m.invoke(clz.newInstance());
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    public static void initAnalyticsCore(Context context, String appKey, Yodo1Privacy privacy) {
        YLog.d(TAG, "initAnalyticsCore...");
        // Returns before storing anything, so tracking stays disabled until a call with a context
        // and a non-empty key succeeds.
        if (context == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        // Stored before any reflection, so events are still built and logged later even if
        // Yodo1Analytics is absent; only the final onCustomEvent call fails.
        ReflectionMethodManager.context = context;

        // A null privacy object skips all three setters, so no flags are pushed; otherwise they
        // are pushed before initSDK runs.
        if(privacy != null){
            setUserConsent(privacy.isHasUserConsent());
            setTagForUnderAgeOfConsent(privacy.isAgeRestrictedUser());
            setDoNotSell(privacy.isDoNotSell());
        }

        String className = "com.drateno.analytics.open.Yodo1Analytics";
        String methodName = "initSDK";
        try {
            Class clz = Class.forName(className);
            // getMethod needs the exact parameter types, here Context and String; a method
            // declared with different types is not found and is only logged.
            Method m = clz.getMethod(methodName, Context.class, String.class);
            m.invoke(clz.newInstance(), context, appKey);
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * 设置用户是否同意Consent（GDPR）
     * @param consent true：用户同意， false：用户拒绝
     */
    private static void setUserConsent(boolean consent) {
        String className = "com.drateno.analytics.open.Yodo1Analytics";
        String methodName = "setUserConsent";
        try {
            Class clz = Class.forName(className);
            // boolean.class is the primitive type, so a target declared with a Boolean parameter
            // would not match.
            Method m = clz.getMethod(methodName, boolean.class);
            m.invoke(clz.newInstance(), consent);
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * 设置是否为儿童定向（COPPA）
     * @param tag true：儿童定向， false：非儿童定向
     */
    private static void setTagForUnderAgeOfConsent(boolean tag) {
        String className = "com.drateno.analytics.open.Yodo1Analytics";
        String methodName = "setTagForUnderAgeOfConsent";
        try {
            Class clz = Class.forName(className);
            Method m = clz.getMethod(methodName, boolean.class);
            m.invoke(clz.newInstance(), tag);
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * 设置是否不出售信息（CCPA）
     * @param doNotSell true：不出售， false：可出售
     */
    private static void setDoNotSell(boolean doNotSell) {
        String className = "com.drateno.analytics.open.Yodo1Analytics";
        String methodName = "setDoNotSell";
        try {
            Class clz = Class.forName(className);
            Method m = clz.getMethod(methodName, boolean.class);
            m.invoke(clz.newInstance(), doNotSell);
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * Mutates the caller's jsonObject. An event is dropped, with only the log line, when
     * initialization has not succeeded, eventId is empty, or the payload is null.
     */
    public static void trackAnalyticsCore(String eventId, JSONObject jsonObject) {
        YLog.d(TAG, "trackAnalyticsCore...");
        if (context == null || TextUtils.isEmpty(eventId) || jsonObject == null) {
            return;
        }
        try {
            // Each value is joined with "", so a null result is sent as the text "null" instead of
            // dropping the key; if one lookup throws, the fields already added stay and the event
            // is still sent.
            jsonObject.put("gameKey", YOnlineConfigUtils.getAppKey(context) + "");
            jsonObject.put("gameBundleId", SysUtils.getPackageName(context) + "");
            jsonObject.put("sdkType", Yodo1SdkUtils.getSdkType(context) + "");
            jsonObject.put("sdkVersion", Yodo1SdkUtils.getSdkVersion(context) + "");
            jsonObject.put("publishChannelCode", Yodo1SdkUtils.getPublishCode(context) + "");
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
        // Report fields are applied after the identity fields, so a configured key such as
        // "gameKey" overwrites the value set above.
        appendReportFields(jsonObject);

        Map<String, Object> eventData = jsonObjectToMap(jsonObject);

        YLog.d(TAG, eventData.toString());
        String className = "com.drateno.analytics.open.Yodo1Analytics";
        String methodName = "onCustomEvent";
        try {
            Class clz = Class.forName(className);
            Method m = clz.getMethod(methodName, String.class, Map.class);
            m.invoke(clz.newInstance(), eventId, eventData);
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * Each array element may hold "key" and "value"; elements without a non-empty key are skipped.
     * An entry with a key but no value puts null, which removes that property, and a malformed
     * element is printed and skipped while the loop goes on.
     */
    private static void appendReportFields(JSONObject properties) {
        JSONArray array = Yodo1OnlineConfig.getInstance().getReportFields();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                String key = null;
                if (object.has("key")) {
                    key = object.getString("key");
                }

                String value = null;
                if (object.has("value")) {
                    value = object.getString("value");
                }

                if (!TextUtils.isEmpty(key)) {
                    properties.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every value is read with getString, so numbers and booleans become text, for example
     * adLoadTime 1500 becomes "1500" and adClick true becomes "true"; a read that throws leaves
     * the key mapped to null.
     */
    private static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        Map<String, Object> data = new HashMap<>();
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = null;
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data.put(key, value);
        }
        return data;
    }
}
