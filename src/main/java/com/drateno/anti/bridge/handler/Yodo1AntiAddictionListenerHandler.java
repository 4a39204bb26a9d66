/*
 * Turns calls on a listener proxy into JSON strings sent to one game-side object. invoke, the
 * InvocationHandler entry point, matches each call by method name and argument count and hands it
 * to one of three private builders. Each builder puts a fixed result_type and the call's values
 * into an insertion-ordered map, serialises it with JSONObject, logs it and passes it to
 * unitySendMessage with the target stored at construction. No state changes between calls, so they
 * can arrive in any order.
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

public class Yodo1AntiAddictionListenerHandler implements InvocationHandler {

    /**
     * Each name is paired with the argument count below, and invoke needs both to match, so a
     * listener method whose parameter count changes stops being forwarded without any error.
     */
    private static final String METHOD_INIT_FINISH = "onInitFinish";
    private static final String METHOD_TIME_LIMIT_NOTIFY = "onTimeLimitNotify";
    private static final String METHOD_PLAYER_DISCONNECTION_NOTIFY = "onPlayerDisconnection";

    private static final int PARAM_INIT_FINISH_LEN = 2;
    private static final int PARAM_TIME_LIMIT_NOTIFY_LEN = 3;
    private static final int PARAM_PLAYER_DISCONNECTION_LEN = 2;

    /**
     * Target object and callback name used for every message this handler sends; set once in the
     * constructor.
     */
    private String mGameObjectName;
    private String mCallbackName;

    public Yodo1AntiAddictionListenerHandler(String gameObjectName, String callbackName) {
        this.mGameObjectName = gameObjectName;
        this.mCallbackName = callbackName;
    }

    /**
     * 初始化完成结果回调
     *
     * @param state        结果状态
     * @param resultString 结果提示
     */
    @SuppressLint("LongLogTag")
    private void onInitFinish(boolean state, String resultString) {
        /** <pre>
         * {
         *     "result_type"  : 8001
         *     "state"        : false,
         *     "content"      : "Error during initialization."
         * }
         * </pre>
         */
        int resultType = 8001;
        // LinkedHashMap keeps the keys in the order they are put, so result_type comes first.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_type", resultType);
        data.put("state", state);
        data.put("content", resultString);

        String dataJSON = new JSONObject(data).toString();
        Log.d("[Drateno-AntiAddiction-SDK] ", "init -> " + METHOD_INIT_FINISH + " : " + dataJSON);
        UnityYodo1Tools.unitySendMessage(mGameObjectName, mCallbackName, dataJSON);
    }

    /**
     * 时间限制提醒
     *
     * @param event       提醒事件
     * @param title       提醒标题
     * @param description 提醒描述
     */
    @SuppressLint("LongLogTag")
    private void onTimeLimitNotify(Object event, String title, String description) {
        /** <pre>
         * {
         * 	"result_type": 8002,
         * 	"event_action": 2,
         * 	"event_code": 8,
         *     "title": "年龄限制",
         *     "content": "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，12周岁以下用户暂不提供游戏服务"
         * }
         * </pre>
         */
        int resultType = 8002;
        // Both stay 0 when the event cannot be read, so the message is still sent, with zeros in
        // place of the real values.
        int eventAction = 0;
        int eventCode = 0;
        try {
            // The event is read through fixed class and method names; if a class or method cannot
            // be found, the lookup throws before either value is set.
            Class<?> cls = Class.forName("com.drateno.anti.helper.Yodo1AntiAddictionEvent");
            Method action = cls.getMethod("getAction");
            Method code = cls.getMethod("getEventCode");

            Class<?> eventActionCls = Class.forName("com.drateno.anti.helper.Yodo1AntiAddictionEvent$EventAction");
            Method value = eventActionCls.getMethod("value");
            // getAction returns an EventAction whose value() gives the int, and the cast unboxes
            // the Integer that invoke returns. eventAction is assigned before getEventCode runs,
            // so a failure there sends the real action with a code of 0.
            eventAction = (int) value.invoke(action.invoke(event));
            eventCode = (int) code.invoke(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_type", resultType);
        data.put("event_action", eventAction);
        data.put("event_code", eventCode);
        data.put("title", title);
        data.put("content", description);

        String dataJSON = new JSONObject(data).toString();
        Log.d("[Drateno-AntiAddiction-SDK] ", "init -> " + METHOD_TIME_LIMIT_NOTIFY + " : " + dataJSON);
        UnityYodo1Tools.unitySendMessage(mGameObjectName, mCallbackName, dataJSON);
    }

    /**
     * 玩家掉线回调
     *
     * @param title       提醒标题
     * @param description 提醒描述
     */
    @SuppressLint("LongLogTag")
    private void onPlayerDisconnection(String title, String description) {
        /** <pre>
         * {
         * 	"result_type": 8005,
         * 	"title": "年龄限制",
         * 	"content": "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，12周岁以下用户暂不提供游戏服务"
         * }
         * </pre>
         */
        int resultType = 8005;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_type", resultType);
        data.put("title", title);
        data.put("content", description);

        String dataJSON = new JSONObject(data).toString();
        Log.d("[Drateno-AntiAddiction-SDK] ", "init -> " + METHOD_PLAYER_DISCONNECTION_NOTIFY + " : " + dataJSON);
        UnityYodo1Tools.unitySendMessage(mGameObjectName, mCallbackName, dataJSON);
    }

    @SuppressLint("LongLogTag")
    @Override
    public Object invoke(Object o, Method method, Object[] args) {
        Log.d("[Drateno-AntiAddiction-SDK] ", method.getName());

        // For example, onInitFinish(true, "ok") on the proxy matches here and sends
        // {"result_type":8001,"state":true,"content":"ok"}; the same name with three arguments
        // matches no branch.
        if (method.getName().equals(Yodo1AntiAddictionListenerHandler.METHOD_INIT_FINISH) && args.length == Yodo1AntiAddictionListenerHandler.PARAM_INIT_FINISH_LEN) {
            onInitFinish((boolean) args[0], (String) args[1]);
        } else if (method.getName().equals(Yodo1AntiAddictionListenerHandler.METHOD_TIME_LIMIT_NOTIFY) && args.length == Yodo1AntiAddictionListenerHandler.PARAM_TIME_LIMIT_NOTIFY_LEN) {
            onTimeLimitNotify(args[0], (String) args[1], (String) args[2]);
        } else if (method.getName().equals(Yodo1AntiAddictionListenerHandler.METHOD_PLAYER_DISCONNECTION_NOTIFY) && args.length == Yodo1AntiAddictionListenerHandler.PARAM_PLAYER_DISCONNECTION_LEN) {
            onPlayerDisconnection((String) args[0], (String) args[1]);
        }
        // A call that matches no branch is only logged, and null is returned for every call.
        return null;
    }
}
