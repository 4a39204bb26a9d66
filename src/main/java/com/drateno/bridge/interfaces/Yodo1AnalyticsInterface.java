/*
 * Declares the analytics contract a bridge layer calls into: player level and role creation,
 * mission begin, complete and fail, item and purchase events, order events for recharge and for
 * in-app charge, receipt validation, named custom events, remote parameter reads and privacy
 * consent flags. It holds no state and fixes no call order. The success and fail order calls take
 * only an orderID, while amount, currency and payment type travel only in the matching request
 * call.
 */
package com.drateno.bridge.interfaces;

import org.json.JSONObject;

/**
 * Implementers must supply every method, deprecated ones included, since none has a default body;
 * amounts arrive as double in the request events but as String in both validation calls.
 */
public interface Yodo1AnalyticsInterface {
    /**
     * 用于统计玩家达成等级
     * @param level
     */
    void setPlayerLevel(int level);

    /**
     * 创建角色
     * @param role
     */
    void createRole(String role);

    /**
     * 用于统计任务开始事件
     * @param mission
     */
    void onMissionBegion(String mission);
    /**
     * 用于统计任务完成事件
     * @param mission
     */
    void onMissionCompleted(String mission);

    /**
     * 用于统计任务失败事件
     * @param mission
     * @param cause 失败原因
     */
    void onMissionFailed(String mission, String cause);
    /**
     * 玩家通过游戏币购买道具时，使用此事件来统计。
     */
    void onPurchanseGamecoin(String item, int number, double price);
    /**
     * 玩家使用道具时，使用此事件来统计
     */
    void onUseItem(String item, int number, double price);
    /**
     * 玩家通过法币购买道具时，使用此事件来统计。
     */
    void onPurchase(String item, int number, double price);
    /**
     * 充值统计--订单开始事件。
     */
    void onRechargeRequest(String orderID, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType);
    /**
     * 充值统计--订单成功事件(充值金额进入游戏账户)。
     */
    void onRechargeSuccess(String orderID);
    /**
     * 充值统计--订单失败事件。
     */
    void onRechargeFail(String orderID);
    /**
     * 玩家获取游戏币事件
     */
    void onReward(double virtualCurrencyAmount, int reason, String reasonString);
    /**
     * 内购统计--订单开始事件
     */
    void onChargeRequest(String orderID, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType);
    /**
     * 内购统计--订单成功事件(充值金额进入游戏账户)
     */
    void onChargeSuccess(String orderID);
    /**
     * 内购统计--订单失败事件
     */
    void onChargeFail(String orderID);
    /**
     * 内购交易验证（新）
     */
    void onValidateInAppPurchase(String orderId, String iapId, String currencyAmount, String currencyType, String receipt);
    /**
     * 内购交易验证（旧）
     */
    void validateInAppPurchase(String signedData, String signature, String iapId, String currencyAmount, String currencyType);
    /**
     * 自定义事件
     */
    void onCustomEvent(String eventID, String eventValue);

    /**
     * Declared alongside onUserUpdateSwrve with the same single-string signature, so an
     * implementation provides both entry points.
     */
    void userUpdateSwrve(String attributes);

    void onUserUpdateSwrve(String attributes);
    /**
     * 自定义事件
     */
    void customEventSwrve(String name, String payloadString);

    /**
     * Mirrors customEventSwrve under an on-prefixed name; both take the event name and the payload
     * as one string rather than a JSONObject.
     */
    void onCustomEventSwrve(String name, String payloadString);
    /**
     * 自定义事件
     */
    void customEventAppsflyer(String name, String payloadString);

    /**
     * Same pairing as the Swrve methods: the on-prefixed form and customEventAppsflyer share one
     * signature.
     */
    void onCustomEventAppsflyer(String name, String payloadString);

    /**
     * Reads a boolean parameter by name; the caller passes the value to fall back on.
     */
    boolean getBoolParams(String paramName, boolean defaultValue);

    /**
     * String counterpart of getBoolParams, with the fallback passed the same way.
     */
    String getStringParams(String paramName, String defaulValue);
    /**
     * 自定义事件
     */
    void customEvent(String name, String payloadString);

    /**
     * The typed super-property setters all take the value as a String, so any parse to int, float
     * or double happens in the implementation.
     */
    @Deprecated
    void onRegisterSuperPropertyWithIntValue(String propertyName,String value);

    @Deprecated
    void onRegisterSuperPropertyWithFloatValue(String propertyName,String value);

    @Deprecated
    void onRegisterSuperPropertyWithDoubleValue(String propertyName,String value);

    @Deprecated
    void onRegisterSuperProperty(String propertyName,String value);

    @Deprecated
    void onUnregisterSuperProperty(String propertyName);

    /**
     * Reads one super property back as a String; onGetSuperPropertys below takes no argument and
     * returns one String.
     */
    @Deprecated
    String onGetSuperProperty(String propertyName);

    @Deprecated
    String onGetSuperPropertys();

    /**
     * onTrack and submitTrack take only an event name; the saveTrackWithEventName variants take
     * event, key and value, all as strings.
     */
    @Deprecated
    void onTrack(String event);

    @Deprecated
    void submitTrack(String event);

    @Deprecated
    void saveTrackWithEventNameIntValue(String event,String key,String value);

    @Deprecated
    void saveTrackWithEventNameFloatValue(String event,String key,String value);

    @Deprecated
    void saveTrackWithEventNameDoubleValue(String event,String key,String value);

    @Deprecated
    void saveTrackWithEventName(String event,String key,String value);

    @Deprecated
    void onClearSuperProperties();

    /**
     * 设置UserConsent
     * @param status true or false
     */
    void setUserConsent(boolean status);

    /**
     * 设置DoNotSell
     * @param status true or false
     */
    void setDoNotSell(boolean status);

    /**
     * 设置TagForUnderAgeOfConsent
     * @param status true or false
     */
    void setTagForUnderAgeOfConsent(boolean status);
    /**
     * ga dimension上传
     * @param value
     */
    @Deprecated
    void gaCustomDimensions(JSONObject value);

}
