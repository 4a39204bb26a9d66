/*
 * Sends the result of a certification request to a game-side object as JSON. invoke forwards any
 * call named onResult to onResult with its first argument. onResult reads the action's int value
 * through reflection, puts it with result_type 8003 into a map, and passes the JSON to
 * unitySendMessage with the target fixed at construction.
 */
package com.drateno.anti.bridge.handler;

import android.annotation.SuppressLint;
import android.util.Log;

import com.drateno.anti.bridge.utils.UnityYodo1Tools;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class Yodo1CertificationCallbackHandler implements InvocationHandler {

    private static final String METHOD_ON_RESULT = "onResult";

    private String mGameObjectName;
    private String mCallbackName;

    public Yodo1CertificationCallbackHandler(String gameObjectName, String callbackName) {
        this.mGameObjectName = gameObjectName;
        this.mCallbackName = callbackName;
    }

    /**
     * 实名认证请求结果回调
     *
     * @param event 认证结果
     */
    @SuppressLint("LongLogTag")
    public void onResult(Object event /* Yodo1AntiAddictionEvent.EventAction event */) {
        /** <pre>
         * {
         * 	"result_type": 8003,
         * 	"event_action": 3
         * }
         * </pre>
         */
        int resultType = 8003;
        int eventAction = 0;
        // The argument itself is the EventAction, so value() is called on it directly; if the
        // class or method cannot be found, event_action is sent as 0.
        try {
            Class<?> eventActionCls = Class.forName("com.drateno.anti.helper.Yodo1AntiAddictionEvent$EventAction");
            Method value = eventActionCls.getMethod("value");
            eventAction = (int) value.invoke(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_type", resultType);
        data.put("event_action", eventAction);

        String dataJSON = new JSONObject(data).toString();
        Log.d("[Drateno-AntiAddiction-SDK] ", "verifyCertificationInfo -> " + METHOD_ON_RESULT + " : " + dataJSON);
        UnityYodo1Tools.unitySendMessage(mGameObjectName, mCallbackName, dataJSON);
    }

    @SuppressLint("LongLogTag")
    @Override
    public Object invoke(Object o, Method method, Object[] args) {
        Log.d("[Drateno-AntiAddiction-SDK] ", method.getName());

        // Only the method name is checked here, not the argument count.
        if (method.getName().equals(Yodo1CertificationCallbackHandler.METHOD_ON_RESULT)) {
            onResult(args[0]);
        }
        // Other methods are only logged, and null is returned.
        return null;
    }
}
