/*
 * Relays a purchase verification result as JSON to a game-side object. invoke routes onResult
 * calls with exactly two arguments to the private onResult. onResult puts result_type 8004, the
 * boolean state and the message into an ordered map, and passes the JSON string to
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

public class Yodo1VerifyPurchaseCallbackHandler implements InvocationHandler {

    private static final String METHOD_ON_RESULT = "onResult";

    /**
     * A proxied onResult with any other argument count is not forwarded.
     */
    private static final int PARAM_ON_RESULT_LEN = 2;

    private String mGameObjectName;
    private String mCallbackName;

    public Yodo1VerifyPurchaseCallbackHandler(String gameObjectName, String callbackName) {
        this.mGameObjectName = gameObjectName;
        this.mCallbackName = callbackName;
    }

    @SuppressLint("LongLogTag")
    private void onResult(boolean state, String result) {
        /** <pre>
         * {
         *     "result_type"  : 8004
         *     "state"        : false,
         *     "content"      : "Error during initialization."
         * }
         * </pre>
         */
        int resultType = 8004;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_type", resultType);
        data.put("state", state);
        data.put("content", result);

        // For example, state true and message "ok" give
        // {"result_type":8004,"state":true,"content":"ok"}, which is logged and then sent.
        String dataJSON = new JSONObject(data).toString();
        Log.d("[Drateno-AntiAddiction-SDK] ", "verifyPurchase -> " + METHOD_ON_RESULT + " : " + dataJSON);
        UnityYodo1Tools.unitySendMessage(mGameObjectName, mCallbackName, dataJSON);
    }

    @SuppressLint("LongLogTag")
    @Override
    public Object invoke(Object o, Method method, Object[] args) {
        Log.d("[Drateno-AntiAddiction-SDK] ", method.getName());
        if (method.getName().equals(Yodo1VerifyPurchaseCallbackHandler.METHOD_ON_RESULT) && args.length == Yodo1VerifyPurchaseCallbackHandler.PARAM_ON_RESULT_LEN) {
            // The first argument must be a Boolean and the second a String or null, or the casts
            // throw ClassCastException.
            onResult((boolean) args[0], (String) args[1]);
        }
        return null;
    }
}
