/*
 * Relays a behaviour result as JSON to a game-side object. invoke accepts only onBehaviourResult
 * with exactly two arguments and casts them to boolean and String. onResult puts result_type 8006,
 * the state and the message into an ordered map, and sends the JSON through unitySendMessage to
 * the object and callback given to the constructor.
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

public class Yodo1UserBehaviourCallbackHandler implements InvocationHandler {

    /**
     * The proxied method is named onBehaviourResult while the private builder is onResult, so
     * routing uses this constant, not the Java method name.
     */
    private static final String METHOD_ON_RESULT = "onBehaviourResult";

    private static final int PARAM_ON_RESULT_LEN = 2;

    private String mGameObjectName;
    private String mCallbackName;

    public Yodo1UserBehaviourCallbackHandler(String gameObjectName, String callbackName) {
        this.mGameObjectName = gameObjectName;
        this.mCallbackName = callbackName;
    }

    @SuppressLint("LongLogTag")
    private void onResult(boolean state, String result) {
        /** <pre>
         * {
         *     "result_type"  : 8006
         *     "state"        : false,
         *     "content"      : "Error during initialization."
         * }
         * </pre>
         */
        int resultType = 8006;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_type", resultType);
        data.put("state", state);
        data.put("content", result);

        String dataJSON = new JSONObject(data).toString();
        Log.d("[Drateno-AntiAddiction-SDK] ", "Yodo1UserBehaviourCallbackHandler -> onResult : " + dataJSON);
        UnityYodo1Tools.unitySendMessage(mGameObjectName, mCallbackName, dataJSON);
    }

    @SuppressLint("LongLogTag")
    @Override
    public Object invoke(Object o, Method method, Object[] args) {
        Log.d("[Drateno-AntiAddiction-SDK] ", method.getName());

        // For example, onBehaviourResult(false, "denied") sends
        // {"result_type":8006,"state":false,"content":"denied"}; any other name or argument count
        // is logged and ignored.
        if (method.getName().equals(Yodo1UserBehaviourCallbackHandler.METHOD_ON_RESULT) && args.length == Yodo1UserBehaviourCallbackHandler.PARAM_ON_RESULT_LEN) {
            onResult((boolean) args[0], (String) args[1]);
        }
        return null;
    }
}
