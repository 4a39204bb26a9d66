/*
 * Builds a JSON payload of the network code, result and ad type. It then calls
 * customEventAppsflyer(String, String) by reflection on a new instance of the analytics class,
 * passing the event name and the payload as text. A missing class and a missing method are each
 * logged with their names. Any other failure, including one thrown by the invoked method, is
 * logged as it stands.
 */
package com.drateno.advert.utils;

import android.app.Activity;

import com.drateno.sdk.kit.YLog;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Hands ad events to the analytics module's AppsFlyer events, reached by name through reflection
 * like ReflectionMethodManager does; without the module the event is only logged.
 */
public class AppsflyerUtils {
    private static final String TAG = "[AppsflyerUtils] ";

    public static void trackEvent(Activity activity, String eventName, String advertCode, String result, String adType) {
        String className = "com.drateno.analytics.open.Yodo1Analytics";
        String methodName = "customEventAppsflyer";
        try {
            JSONObject payload = new JSONObject();
            payload.put("adNetwork", advertCode);
            payload.put("result", result);
            payload.put("adType", adType);
            // The payload is built before the lookup, and newInstance needs a public no-argument
            // constructor; without one the failure falls to the generic catch.
            Class clz = Class.forName(className);
            Method m = clz.getMethod(methodName, String.class, String.class);
            m.invoke(clz.newInstance(), eventName, payload.toString());
        } catch (ClassNotFoundException e) {
            YLog.d(TAG, "Class not found exception, " + className);
        } catch (NoSuchMethodException e) {
            YLog.d(TAG, "No such method exception, " + className + " " + methodName);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }
}
