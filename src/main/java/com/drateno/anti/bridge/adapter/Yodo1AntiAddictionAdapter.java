package com.drateno.anti.bridge.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.drateno.anti.bridge.handler.Yodo1AntiAddictionListenerHandler;
import com.drateno.anti.bridge.handler.Yodo1CertificationCallbackHandler;
import com.drateno.anti.bridge.handler.Yodo1UserBehaviourCallbackHandler;
import com.drateno.anti.bridge.handler.Yodo1VerifyPurchaseCallbackHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Reaches the anti-addiction SDK only by reflection, so there is no compile-time reference to it.
 * The SDK answers through proxies of its listener and callback interfaces, backed by the handlers,
 * which send every answer as JSON to one Unity game object and method. A missing class or method is
 * only logged, and Unity then gets nothing.
 */
public class Yodo1AntiAddictionAdapter {
    private static final String TAG = "[Drateno-AntiAddiction-SDK] ";

    /**
     * The Unity game object and its method that get every anti-addiction message; result_type
     * tells them apart.
     */
    public static final String UNITY_GAME_OBJECT = "DratenoAntiAddiction";
    public static final String UNITY_METHOD = "OnAntiAddictionResult";

    private static final String SDK_CLASS = "com.drateno.anti.helper.Yodo1AntiAddiction";
    private static final String LISTENER_CLASS = "com.drateno.anti.helper.Yodo1AntiAddictionListener";
    private static final String CERTIFICATION_CALLBACK_CLASS = "com.drateno.anti.helper.Yodo1CertificationCallback";
    private static final String BEHAVIOUR_CALLBACK_CLASS = "com.drateno.anti.helper.Yodo1UserBehaviourCallback";
    private static final String PURCHASE_CALLBACK_CLASS = "com.drateno.anti.helper.Yodo1VerifyPurchaseCallback";

    /**
     * Initialises without a region code.
     */
    public void init(Activity context, String appId, String appKey, String appSecret, String channel) {
        init(context, appId, appKey, appSecret, channel, null);
    }

    public void init(Activity context, String appId, String appKey, String appSecret, String channel, String regionCode) {
        Log.d(TAG, "init...");
        callSdk("init", new Class<?>[]{Context.class, String.class, String.class, String.class, String.class, String.class},
                new Object[]{context, appId, appKey, appSecret, channel, regionCode},
                LISTENER_CLASS, new Yodo1AntiAddictionListenerHandler(UNITY_GAME_OBJECT, UNITY_METHOD));
    }

    public void verifyCertificationInfo(String uuid, String realName, String idNumber) {
        Log.d(TAG, "verifyCertificationInfo...");
        callSdk("verifyCertificationInfo", new Class<?>[]{String.class, String.class, String.class},
                new Object[]{uuid, realName, idNumber},
                CERTIFICATION_CALLBACK_CLASS, new Yodo1CertificationCallbackHandler(UNITY_GAME_OBJECT, UNITY_METHOD));
    }

    public void online(String uuid, String cardToken) {
        Log.d(TAG, "online...");
        callSdk("online", new Class<?>[]{String.class, String.class}, new Object[]{uuid, cardToken},
                BEHAVIOUR_CALLBACK_CLASS, new Yodo1UserBehaviourCallbackHandler(UNITY_GAME_OBJECT, UNITY_METHOD));
    }

    public void offline(String uuid, String cardToken) {
        Log.d(TAG, "offline...");
        callSdk("offline", new Class<?>[]{String.class, String.class}, new Object[]{uuid, cardToken},
                BEHAVIOUR_CALLBACK_CLASS, new Yodo1UserBehaviourCallbackHandler(UNITY_GAME_OBJECT, UNITY_METHOD));
    }

    public void verifyPurchase(double amount, String productId, String orderId, String uuid) {
        Log.d(TAG, "verifyPurchase...");
        callSdk("verifyPurchase", new Class<?>[]{double.class, String.class, String.class, String.class},
                new Object[]{amount, productId, orderId, uuid},
                PURCHASE_CALLBACK_CLASS, new Yodo1VerifyPurchaseCallbackHandler(UNITY_GAME_OBJECT, UNITY_METHOD));
    }

    public void reportProductReceipt(String orderId) {
        Log.d(TAG, "reportProductReceipt...");
        callSdk("reportProductReceipt", new Class<?>[]{String.class}, new Object[]{orderId}, null, null);
    }

    /**
     * False when the SDK cannot be reached.
     */
    public boolean isGuestUser() {
        return Boolean.TRUE.equals(callSdk("isGuestUser", new Class<?>[0], new Object[0], null, null));
    }

    /**
     * Calls the SDK's static method with the arguments, followed, when callbackClass is given, by a
     * proxy of that interface backed by the handler. Returns what the method returned, or null when
     * the call failed.
     */
    private Object callSdk(String methodName, Class<?>[] types, Object[] args, String callbackClass, InvocationHandler handler) {
        try {
            Class<?> clz = Class.forName(SDK_CLASS);
            if (callbackClass != null) {
                Class<?> callback = Class.forName(callbackClass);
                types = Arrays.copyOf(types, types.length + 1);
                types[types.length - 1] = callback;
                args = Arrays.copyOf(args, args.length + 1);
                args[args.length - 1] = Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, handler);
            }
            return clz.getMethod(methodName, types).invoke(null, args);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Class not found exception, " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "No such method exception, " + SDK_CLASS + " " + methodName);
        } catch (Exception e) {
            Log.d(TAG, methodName + " failed", e);
        }
        return null;
    }
}
