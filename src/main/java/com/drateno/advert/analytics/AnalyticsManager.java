/*
 * Builds JSON payloads for ad lifecycle, online-config and privacy-setting events, then hands each
 * to ReflectionMethodManager.trackAnalyticsCore, which enriches and forwards it. Ad type and
 * result enums are mapped to fixed strings, and the adapter SDK version is looked up in
 * Yodo1AdvertAdapterFactory by lower-cased network name. An impression payload lives in a
 * caller-owned JSONObject that builds up over several appendImpressionAction4Sensor calls and is
 * sent only on certain event codes. initializeWithPrivacy must succeed first, because
 * trackAnalyticsCore drops every event while its stored context is null.
 */
package com.drateno.advert.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.entity.AdvertType;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {
    private static final String TAG = "[AnalyticsManager] ";

    private static final String EVENT_AD_IMPRESSION = "adImpression";
    private static final String EVENT_AD_REQUEST = "adRequest";
    private static final String EVENT_AD_INIT = "adInit";
    private static final String EVENT_AD_ONLINE_PARAMETER = "onlineParameter";

    private static final String EVENT_AD_SETGDPR = "setGDPR";
    private static final String EVENT_AD_SETCOPPA = "setCOPPA";
    private static final String EVENT_AD_SETCCPA = "setCCPA";

    /**
     * Matched as a case label in appendImpressionAction4Sensor, alongside the literal event codes
     * 0, 2, 4 and 5.
     */
    public static final int AD_IMPRESSION_FAIL_CODE = -1;

    public enum AdResult {
        SUCCESS, FAIL
    }

    /**
     * The Activity becomes the context that ReflectionMethodManager needs before it forwards any
     * event; with a null activity or an empty appKey nothing is stored, and later events are
     * dropped.
     */
    public static void initializeWithPrivacy(Activity activity, String appKey, Yodo1Privacy privacy){
        ReflectionMethodManager.initAnalyticsCore(activity, appKey, privacy);
    }

    /**
     * Unlike the other trackers, the caller picks the event name; a null advertCode or showResult
     * makes JSONObject.put leave that key out.
     */
    public static void eventDrateno(String eventId, String advertCode, String showResult){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adNetwork", advertCode);
            jsonObject.put("result", showResult);
            ReflectionMethodManager.trackAnalyticsCore(eventId, jsonObject);
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    public static void trackOnlineParameter(int errorCode){
        JSONObject jsonObject = new JSONObject();
        try {
            // The code is sent as text, for example 3 becomes "3"; result is "success" only for
            // CODE_FETCHED or CODE_KEPT, and every other code gives "fail".
            jsonObject.put("errorCode", errorCode + "");
            if(errorCode == Yodo1OnlineConfig.CODE_FETCHED || errorCode == Yodo1OnlineConfig.CODE_KEPT){
                jsonObject.put("result", "success");
            }else {
                jsonObject.put("result", "fail");
            }
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_ONLINE_PARAMETER, jsonObject);
        } catch (Exception e) {
            YLog.d(TAG, e);
            YLog.d(TAG, "getOnlineConfig upload sensor : " + e.getMessage());
        }
    }

    /**
     * adType is left out for Splash, Native or a null type, because getAdType4Sensor returns null
     * for them; adNetworkVersion is left out when no adapter is registered under the network name.
     */
    public static void trackAdInit(String adNetwork, AdvertType advertTypeEnum, AdResult advertResultEnum) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("adNetwork", adNetwork);
            jObj.put("adType", getAdType4Sensor(advertTypeEnum));
            jObj.put("adNetworkVersion", getAdSdkVersion(adNetwork));
            jObj.put("adResult", getAdResult4Sensor(advertResultEnum));

            YLog.d(TAG + "track event: " + EVENT_AD_INIT);
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_INIT, jObj);
        } catch (Exception e) {
            YLog.d(TAG, e);
            YLog.d(TAG, "track trackAdInit error to sensor: " + e.getMessage());
        }
    }

    /**
     * Same fields as trackAdInit plus adLoadTime, which is passed through unchanged as a long.
     */
    public static void trackAdRequest(String adNetwork, AdvertType advertTypeEnum, AdResult advertResultEnum, long loadTime) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("adNetwork", adNetwork);
            jObj.put("adType", getAdType4Sensor(advertTypeEnum));
            jObj.put("adResult", getAdResult4Sensor(advertResultEnum));
            jObj.put("adNetworkVersion", getAdSdkVersion(adNetwork));
            jObj.put("adLoadTime", loadTime);

            YLog.d(TAG + "track event: " + EVENT_AD_REQUEST);
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_REQUEST, jObj);
        } catch (Exception e) {
            YLog.d(TAG, e);
            YLog.d(TAG, "track trackAdRequest error to sensor: " + e.getMessage());
        }
    }

    /**
     * Mutates the caller's object by adding adNetworkVersion, then forwards that same object;
     * unlike the other trackers, a JSONException reaches the caller.
     */
    public static void trackAdImpression(JSONObject impressionJsonObj, String adNetwork) throws JSONException {
        if (impressionJsonObj != null) {
            impressionJsonObj.put("adNetworkVersion", getAdSdkVersion(adNetwork));
            YLog.d(TAG + "track event: " + EVENT_AD_IMPRESSION);
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_IMPRESSION, impressionJsonObj);
        }else {
            YLog.d(TAG + "track trackAdImpression error to sensor: impressionJsonObj is null");
        }
    }

    /**
     * Only Interstitial, Video and Banner have names; any other type, or null, gives null, so the
     * adType key is left out of the payload.
     */
    private static String getAdType4Sensor(AdvertType advertTypeEnum) {
        String adType = null;
        if (advertTypeEnum == AdvertType.Interstitial) {
            adType = "interstitialAd";
        } else if (advertTypeEnum == AdvertType.Video) {
            adType = "videoAd";
        } else if (advertTypeEnum == AdvertType.Banner) {
            adType = "bannerAd";
        }
        return adType;
    }

    /**
     * A null result maps to null, so adResult is left out.
     */
    private static String getAdResult4Sensor(AdResult advertResultEnum) {
        String adResult = null;
        if (advertResultEnum == AdResult.SUCCESS) {
            adResult = "success";
        } else if (advertResultEnum == AdResult.FAIL) {
            adResult = "fail";
        }
        return adResult;
    }

    /**
     * The adapter map is keyed by lower-case names, so "AdMob" is looked up as "admob". The result
     * is null for an empty or unregistered name and "" when the key maps to null; getSDKVesion is
     * tried only when getSdkVersion returns an empty value.
     */
    private static String getAdSdkVersion(String adNetwork) {
        String ret = null;
        if(!TextUtils.isEmpty(adNetwork) && Yodo1AdvertAdapterFactory.getInstance().getAdapters().containsKey(adNetwork.toLowerCase())){
            AdapterAdvertBase advertBase = Yodo1AdvertAdapterFactory.getInstance().getAdapters().get(adNetwork.toLowerCase());
            if (advertBase == null) {
                return "";
            }
            ret = advertBase.getSdkVersion();
            if(TextUtils.isEmpty(ret)){
                ret = advertBase.getSDKVesion();
            }
        }

        return ret;
    }

    /**
     * Each call applies one event code to the same caller-owned object. Code 4 marks success, 5
     * marks completion, 2 marks a click, 0 marks the close and sends, and -1 marks failure and
     * sends; codes 2 and 4 also send right away for banners. Any other code changes nothing, so
     * the caller must reuse one object per impression.
     */
    public static void appendImpressionAction4Sensor(String adNetwork, AdvertType advertTypeEnum, int advertEventCode, String placementId, JSONObject impressionJsonObject) {
        if (impressionJsonObject == null) {
            YLog.d(TAG + "appendImpressionAction4Sensor error : impressionJsonObject is null");
            return;
        }else{
            YLog.d(TAG + "appendImpressionAction4Sensor impressionJsonObject : " + impressionJsonObject.toString());
        }

        // An empty or "default" placement gets a per-type default, for example Video with
        // "default" becomes "defaultRV"; with a null type the value stays as it was passed.
        if (TextUtils.isEmpty(placementId) || placementId.equals("default")){
            if(advertTypeEnum == AdvertType.Interstitial){
                placementId = "defaultINTER";
            }
            if(advertTypeEnum == AdvertType.Video){
                placementId = "defaultRV";
            }
            if(advertTypeEnum == AdvertType.Banner){
                placementId = "defaultBanner";
            }
            if(advertTypeEnum == AdvertType.Splash){
                placementId = "defaultSplash";
            }
            if(advertTypeEnum == AdvertType.Native){
                placementId = "defaultNative";
            }
        }

        try {
            String ad_type = getAdType4Sensor(advertTypeEnum);
            switch (advertEventCode) {
                case 0:
                    // closed: the impression is reported here
                    if(!impressionJsonObject.has("adClick")){
                        impressionJsonObject.put("adClick", false);
                    }
                    if(!impressionJsonObject.has("adComplete")){
                        impressionJsonObject.put("adComplete", false);
                    }
                    impressionJsonObject.put("adClose", true);
                    impressionJsonObject.put("adNetwork", adNetwork);
                    impressionJsonObject.put("adType", ad_type);
                    impressionJsonObject.put("adPlacement", placementId);
                    AnalyticsManager.trackAdImpression(impressionJsonObject, adNetwork);
                    break;

                // Banners are sent at click time; other types only record the flag, and it reaches
                // the close payload.
                case 2:
                    impressionJsonObject.put("adClick", true);
                    if (advertTypeEnum == AdvertType.Banner) {
                        AnalyticsManager.trackAdImpression(impressionJsonObject, adNetwork);
                    }
                    break;

                // Only recorded here; the flag is sent later with the close event.
                case 5:
                    impressionJsonObject.put("adComplete", true);
                    break;

                // Failure sends at once with the same identity fields as a close, but without
                // click, complete or close flags.
                case AD_IMPRESSION_FAIL_CODE:
                    impressionJsonObject.put("adResult", "fail");
                    impressionJsonObject.put("adNetwork", adNetwork);
                    impressionJsonObject.put("adType", ad_type);
                    impressionJsonObject.put("adPlacement", placementId);
                    AnalyticsManager.trackAdImpression(impressionJsonObject, adNetwork);
                    break;

                // Non-banner successes are only recorded and go out with the later close or
                // failure payload.
                case 4:
                    impressionJsonObject.put("adResult", "success");
                    if (advertTypeEnum == AdvertType.Banner) {
                        AnalyticsManager.trackAdImpression(impressionJsonObject, adNetwork);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reports the choice as an event; the consent value itself reaches the analytics core
     * through initAnalyticsCore and the Yodo1Privacy object.
     */
    public static void trackSetGDPR(boolean whetherCollectPersonalInformation){
        JSONObject jObj = new JSONObject();
        try {
            //SetGDPR：是否收集个人信息。（例如：Yes/No）
            String result = whetherCollectPersonalInformation?"Yes":"No";
            jObj.put("result", result);

            YLog.d(TAG + "track event: " + EVENT_AD_SETGDPR);
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_SETGDPR, jObj);
        } catch (Exception e) {
            YLog.d(TAG, e);
            YLog.d(TAG, "track trackSetGDPR error to sensor: " + e.getMessage());
        }
    }

    /**
     * Reports the age-restriction flag as the setCOPPA event; a failure is logged and not thrown.
     */
    public static void trackSetCOPPA(boolean isAgeRestrictedUser){
        JSONObject jObj = new JSONObject();
        try {
            //SetCOPPA：是否对待为儿童。（例如：Yes/No）
            String result = isAgeRestrictedUser?"Yes":"No";
            jObj.put("result", result);

            YLog.d(TAG + "track event: " + EVENT_AD_SETCOPPA);
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_SETCOPPA, jObj);
        } catch (Exception e) {
            YLog.d(TAG, e);
            YLog.d(TAG, "track trackSetCOPPA error to sensor: " + e.getMessage());
        }
    }

    /**
     * Reports the do-not-sell flag as the setCCPA event; a failure is logged and not thrown.
     */
    public static void trackSetCCPA(boolean doNotSell){
        JSONObject jObj = new JSONObject();
        try {
            //SetCCPA：是否不出售信息。（例如：Yes/No）
            String result = doNotSell?"Yes":"No";
            jObj.put("result", result);

            YLog.d(TAG + "track event: " + EVENT_AD_SETCCPA);
            ReflectionMethodManager.trackAnalyticsCore(EVENT_AD_SETCCPA, jObj);
        } catch (Exception e) {
            YLog.d(TAG, e);
            YLog.d(TAG, "track trackSetCCPA error to sensor: " + e.getMessage());
        }
    }
}
