package com.drateno.anti.bridge.open;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.drateno.anti.bridge.adapter.Yodo1AntiAddictionAdapter;

/**
 * Static entry points called from Unity. All share one adapter that is created by UnityInit.
 */
public class UnityYodo1AntiAddiction {

    /**
     * Lint is suppressed because the adapter is handed the Activity in init, and this static
     * reference keeps the adapter for the life of the class.
     */
    @SuppressLint("StaticFieldLeak")
    private static Yodo1AntiAddictionAdapter mAntiAddictionAdapter;

    /**
     * Drateno 防沉迷初始化接口
     *
     * @param context   AOS activity 上下文
     * @param appId     防沉迷mAppId
     * @param appKey    防沉迷mAppKey
     * @param appSecret 防沉迷mAppSecret
     * @param channel   防沉迷channel [Optional 渠道包未提供可不传 null]
     */
    public static void UnityInit(Activity context, String appId, String appKey, String appSecret, String channel) {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityInit");
        // Each init builds a new adapter and replaces any earlier one, so calling init again
        // discards the previous instance.
        mAntiAddictionAdapter = new Yodo1AntiAddictionAdapter();
        mAntiAddictionAdapter.init(context, appId, appKey, appSecret, channel);
    }

    /**
     * Drateno 防沉迷初始化接口 - 提供地区码
     *
     * @param context    AOS activity 上下文
     * @param appId      防沉迷mAppId
     * @param appKey     防沉迷mAppKey
     * @param appSecret  防沉迷mAppSecret
     * @param channel    防沉迷channel [Optional 渠道包未提供可不传 null]
     * @param regionCode 地区码
     */
    public static void UnityInit(Activity context, String appId, String appKey, String appSecret, String channel, String regionCode) {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityInit region code");
        // Replaces any earlier adapter, just like the overload without a region code.
        mAntiAddictionAdapter = new Yodo1AntiAddictionAdapter();
        mAntiAddictionAdapter.init(context, appId, appKey, appSecret, channel, regionCode);
    }

    /**
     * Drateno 游戏内实名认证接口
     *
     * @param uuid     实名认证uuid [Optional uuid: uid 若为空，则需用户唯一标识]
     * @param realName 真实姓名
     * @param idNumber 身份证号码
     */
    public static void UnityVerifyCertificationInfo(String uuid, String realName, String idNumber) {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityVerifyCertificationInfo");
        // Calls made before UnityInit are logged and dropped, and no JSON result reaches Unity for
        // them.
        if (mAntiAddictionAdapter == null) {
            Log.w("[Drateno-AntiAddiction-SDK] ", "mAntiAddictionAdapter is null");
            return;
        }
        mAntiAddictionAdapter.verifyCertificationInfo(uuid, realName, idNumber);
    }

    /**
     * Drateno 上线接口
     *
     * @param uuid      防沉迷uuid [Optional uuid: uid 若为空，则需用户唯一标识]
     * @param cardToken 防沉迷cardToken
     */
    public static void UnityOnline(String uuid, String cardToken) {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityOnline");
        // Same pre-init guard: without an adapter, the online call is dropped.
        if (mAntiAddictionAdapter == null) {
            Log.w("[Drateno-AntiAddiction-SDK] ", "mAntiAddictionAdapter is null");
            return;
        }
        mAntiAddictionAdapter.online(uuid, cardToken);
    }

    /**
     * Drateno 下线接口
     *
     * @param uuid      防沉迷uuid [Optional uuid: uid 若为空，则需用户唯一标识]
     * @param cardToken 防沉迷cardToken
     */
    public static void UnityOffline(String uuid, String cardToken) {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityOffline");
        // Same pre-init guard: without an adapter, the offline call is dropped.
        if (mAntiAddictionAdapter == null) {
            Log.w("[Drateno-AntiAddiction-SDK] ", "mAntiAddictionAdapter is null");
            return;
        }
        mAntiAddictionAdapter.offline(uuid, cardToken);
    }

    /**
     * Drateno 支付验证接口
     *
     * @param amount    防沉迷支付金额
     * @param productId 防沉迷商品mProductId
     * @param orderId   防沉迷订单mOrderId
     * @param uuid      防沉迷uuid [Optional uuid: uuid 若为空，则需用户唯一标识]
     */
    public static void UnityVerifyPurchase(double amount, String productId, String orderId, String uuid) {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityVerifyPurchase");
        // Before init the purchase check is dropped, so Unity gets no 8004 message.
        if (mAntiAddictionAdapter == null) {
            Log.w("[Drateno-AntiAddiction-SDK] ", "mAntiAddictionAdapter is null");
            return;
        }
        mAntiAddictionAdapter.verifyPurchase(amount, productId, orderId, uuid);
    }

    /**
     * Drateno 上报订单
     *
     * @param orderId 订单id
     */
    public static void UnityReportProductReceipt(String orderId) {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityReportProductReceipt");
        if (mAntiAddictionAdapter == null) {
            Log.w("[Drateno-AntiAddiction-SDK] ", "mAntiAddictionAdapter is null");
            return;
        }
        mAntiAddictionAdapter.reportProductReceipt(orderId);
    }

    /**
     * Drateno 检查是否游客模式
     *
     * @return 是否为游客模式
     */
    public static boolean UnityIsGuestUser() {
        Log.d("[Drateno-AntiAddiction-SDK] ", "UnityCall UnityYodo1AntiAddiction -> UnityIsGuestUser");
        // Before init this returns false, which looks the same as a non-guest user.
        if (mAntiAddictionAdapter == null) {
            Log.w("[Drateno-AntiAddiction-SDK] ", "mAntiAddictionAdapter is null");
            return false;
        }
        return mAntiAddictionAdapter.isGuestUser();
    }
}
