/*
 * Wraps the TeaAgent analytics SDK behind static methods gated on one shared initialized flag.
 * init reads app id, app name, allowed publish channels and a debug flag from manifest meta-data,
 * takes the channel code from TTPropertiesUtils, and starts TeaAgent only in the main process and
 * only when that code is allowed. resume, pause, the account, purchase and event methods and
 * getAbTestConfigs return early, or return an empty string, until init has succeeded, so init must
 * run first.
 */
package com.drateno.ttanalytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONObject;

public class TTAnalytics {

    static private final String TAG = "TTAnalytics";
    /**
     * Set only at the end of a successful init and never cleared.
     */
    static private boolean initialized = false;

    /**
     * Finds this process's name by matching its pid in the running-process list; yields null if
     * nothing matches or the lookup throws.
     */
    static String getProcessName(Context context)
    {
        String processName = null;
        try
        {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Keeps scanning after a match, so the last entry with this pid wins.
            for (ActivityManager.RunningAppProcessInfo procInfo : activityManager.getRunningAppProcesses())
            {
                if (procInfo.pid == pid)
                {
                    processName = procInfo.processName;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * 得到应用程序里的 metaData
     *
     * @param context Activity context
     */
    static ApplicationInfo GetApplicationInfo(Context context) {

        ApplicationInfo appInfo = null;
        // A null context and a package-not-found lookup both give null, which each getMetaDataFor
        // helper turns into its default.
        if (context == null) {
            return null;
        }
        try {
            // GET_META_DATA is required for the returned info to carry the metaData bundle read by
            // the helpers below.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Falls back to defaultValue when there is no ApplicationInfo, no metaData bundle, or no such
     * key.
     */
    static String getMetaDataForString(Context context,String key, String defaultValue) {

        ApplicationInfo appInfo = GetApplicationInfo(context);
        if (appInfo == null || appInfo.metaData == null) {
            return defaultValue;
        }

        return appInfo.metaData.getString(key,defaultValue);
    }

    static int getMetaDataForInt(Context context,String key, int defaultValue) {

        ApplicationInfo appInfo = GetApplicationInfo(context);
        if (appInfo == null || appInfo.metaData == null) {
            return defaultValue;
        }

        // Bundle.getInt also returns the default when the entry is not an int, so a
        // TTAnalytics_AppId stored as a string reads as -1 and init stops.
        return appInfo.metaData.getInt(key,defaultValue);
    }

    static boolean getMetaDataForBoolean(Context context,String key, boolean defaultValue) {

        ApplicationInfo appInfo = GetApplicationInfo(context);
        if (appInfo == null || appInfo.metaData == null) {
            return defaultValue;
        }

        return appInfo.metaData.getBoolean(key,defaultValue);
    }

    static public void init(Context context) {

        if (context == null) {
            Log.e(TAG,"init fail, context is null");
            return;
        }

        Log.e(TAG, "sdk version: " + TeaAgent.getSDKVersion());

        // 只在主进程初始化
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // equals(null) is false, so an unknown process name also skips init, as does any secondary
        // process whose name differs from the package name.
        if (!packageName.equals(processName)) {
            return;
        }

        // -1 is the sentinel for a missing or non-integer app id.
        int appId = getMetaDataForInt(context,"TTAnalytics_AppId",-1);

        if (appId == -1) {
            Log.e(TAG,"init fail, app id 无效");
            return;
        }

        String appName = getMetaDataForString(context,"TTAnalytics_AppName","");
        if (TextUtils.isEmpty(appName)) {
            Log.e(TAG,"init fail, app name is null");
            return;
        }

        String publishChannels = getMetaDataForString(context,"TTAnalytics_PublishChannels","");
        if (TextUtils.isEmpty(publishChannels)) {
            Log.e(TAG,"init fail, publishChannels is null");
            return;
        }

        boolean isInitialization = false;

        boolean isDebug = getMetaDataForBoolean(context,"TTAnalytics_Debug",false);

        TTPropertiesUtils basicConfig = TTPropertiesUtils.getInstance();

        // Loads the raw config only once; later calls reuse the cached singleton values.
        basicConfig.initProperties(context);

        // Read from the drateno_games_config raw resource; null when that file or key is absent.
        String publishChannelCode = basicConfig.getBasicConfigValue("CHANNEL_CODE_PUBLISH");

        // An empty or absent CHANNEL_CODE_PUBLISH falls back to "Drateno", which must then be
        // allowed by publishChannels for init to proceed.
        if (TextUtils.isEmpty(publishChannelCode)) {
            Log.e(TAG,"publishChannelCode is null, use default value: Drateno");
            publishChannelCode = "Drateno";
        }

         // A "|" list is split and matched exactly, e.g. "Foo|Drateno" with code "Drateno" passes;
         // "All" acts as a wildcard only in the single-value branch.
         if (publishChannels.contains("|")) {
            // split takes a regex, so the pipe must be escaped.
            for (String item : publishChannels.split("\\|")) {
                if (publishChannelCode.equals(item)) {
                    isInitialization = true;
                    break;
                }
            }
        } else {
             Log.e(TAG,"publishChannels： " + publishChannels + "    publishChannelCode： " + publishChannelCode);
             // A single value enables init when it is "All" or equals the code exactly; the match
             // is case-sensitive.
             if ( "All".equals(publishChannels) || publishChannelCode.equals(publishChannels)) {
                 isInitialization = true;
             }
         }

         if (!isInitialization) {
             Log.e(TAG,"publishChannelCode:" + publishChannelCode + " 无效");
             return;
         }

        Log.d(TAG,"TeaAgent.init");
        Log.d(TAG,"AppName:" + appName + ", AppId:" + appId + ", publishChannelCode:" + publishChannelCode + ", Debug:" + isDebug);
        // The channel given to TeaAgent is the resolved code, possibly the fallback, not the
        // configured list.
        TeaAgent.init(TeaConfigBuilder.create(context)
                .setAppName(appName)
                .setChannel(publishChannelCode)
                .setAid(appId).createTeaConfig());
        TeaAgent.setDebug(isDebug);
        // Reached only after TeaAgent.init returns; if it throws, the flag stays false and every
        // gated call stays a no-op.
        initialized = true;
    }

    /**
     * Forwards the lifecycle callback to TeaAgent; calls made before init are dropped, not queued.
     */
    static public void resume(Context context) {
        if (context == null || !initialized) {
            return;
        }

        TeaAgent.onResume(context);
    }

    static public void pause(Context context) {
        if (context == null || !initialized) {
            return;
        }

        TeaAgent.onPause(context);
    }

    /**
     * 设置用户账号注册信息
     *
     * @param method
     *            注册方式，如微信 QQ 手机
     * @param is_success
     *            是否成功
     */
    static public void setRegister(String method, boolean is_success) {

        // Dropped silently before init, like every event method below.
        if (!initialized) {
            return;
        }

        Log.d(TAG,"EventUtils.setRegister start...");
        Log.d(TAG,"method:" + method);
        Log.d(TAG,"is_success:" + is_success);

        EventUtils.setRegister(method,is_success);

        Log.d(TAG,"EventUtils.setRegister end...");
    }

    /**
     * 设置登录账号信息
     *
     * @param method
     *            登录方式，如微信 QQ 游客等
     * @param is_success
     *            是否成功
     */
    static public void setLogin(String method, boolean is_success) {

        if (!initialized) {
            return;
        }

        Log.d(TAG,"EventUtils.setLogin start...");
        Log.d(TAG,"method:" + method);
        Log.d(TAG,"is_success:" + is_success);

        EventUtils.setLogin(method,is_success);

        Log.d(TAG,"EventUtils.setLogin end...");
    }

    /**
     * @param account_type
     *            账号类型 如 微信 QQ
     * @param is_success
     *            是否成功(绑定账号中)
     */
    static public void setAccessAcount(String account_type, boolean is_success) {

        if (!initialized) {
            return;
        }

        Log.d(TAG,"EventUtils.setAccessAcount start...");
        Log.d(TAG,"method:" + account_type);
        Log.d(TAG,"is_success:" + is_success);

        EventUtils.setAccessAcount(account_type,is_success);

        Log.d(TAG,"EventUtils.setAccessAcount end...");
    }

    /**
     * @param content_type
     *            购买商品类型，如礼包 游戏币
     * @param content_name
     *            商品名称，购买商品的名称
     * @param content_id
     *            商品 ID，购买商品的 ID
     * @param content_num
     *            购买商品数量
     * @param payment_channel
     *            支付渠道，如支付宝 微信
     * @param currency
     *            实际支付货币单位，如 CNY USD
     * @param is_success
     *            是否成功
     * @param currency_amount
     *            货币金额
     */
    static public void setPurchase(String content_type, String content_name, String content_id, int content_num, String payment_channel, String currency, boolean is_success, int currency_amount)
    {

        if (!initialized) {
            return;
        }

        Log.d(TAG,"EventUtils.setPurchase start...");
        Log.d(TAG,"content_type:" + content_type + ",content_name:" + content_name + ",content_id:" + content_id + ",content_num:" + content_num + ",payment_channel:" + payment_channel + ",currency:" + currency + ",is_success:" + is_success + ",currency_amount:" + currency_amount);
        EventUtils.setPurchase(content_type,content_name,content_id,content_num,payment_channel,currency,is_success,currency_amount);
        Log.d(TAG,"EventUtils.setPurchase end...");
    }

    /**
     * 事件v3
     *
     * @param eventName
     *            事件名
     * @param params
     *            参数
     */
    static public void onEventV3(String eventName, JSONObject params) {

        if (!initialized) {
            return;
        }

        Log.d(TAG,"AppLogNewUtils.onEventV3 start...");
        Log.d(TAG,"eventId:" + eventName);

        AppLogNewUtils.onEventV3(eventName,params);
        Log.d(TAG,"AppLogNewUtils.onEventV3 end...");
    }

    /**
     * When paramsJson is null or malformed the parse throws, the error is logged and onEventV3 is
     * still called, with null params.
     */
    static public void onEventV3(String eventName, String paramsJson) {

        if (!initialized) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(paramsJson);
            Log.d(TAG,jsonObject.toString());
        } catch (Throwable t) {
            Log.e(TAG, "Could not parse malformed JSON: \"" + paramsJson + "\"");
        }

        onEventV3(eventName,jsonObject);
    }

    /**
     * AB 实验数据
     * @return 实验参数
     */
    static public String getAbTestConfigs() {
        // Empty string before init or when TeaAgent returns no config; otherwise the config
        // object's JSON text.
        String result = "";

        if (!initialized) {
            return result;
        }

        JSONObject obj = TeaAgent.getAbTestConfigs();
        if (obj != null) {
            result = obj.toString();
        }
        return result;
    }
}
