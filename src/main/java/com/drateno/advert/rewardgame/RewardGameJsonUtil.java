/*
 * Builds JSON strings for reward game server requests: a device description, three signed request
 * bodies and a small ad-state object. The signed builders all sign the same way. They concatenate
 * app key, device id, the current millisecond timestamp and the caller's secret key as text, pass
 * that to MD5Encode, and send the same timestamp alongside. Each method is static and keeps no
 * state, and the timestamp is read again on every call. A JSON error is caught and logged, and
 * whatever was already put is still serialized, so a caller can receive a partial object.
 */
package com.drateno.advert.rewardgame;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardGameJsonUtil {
	
	/**
	 * The activity is used only for the screen orientation; every other field comes from the
	 * context or static device helpers.
	 */
	public static String getDeviceInfoResultJson(Activity activity, Context context){
		JSONObject json = new JSONObject(); 
		try {
			json.put("appkey", YOnlineConfigUtils.getAppKey(context));
			json.put("os", "android");
			json.put("os_version", Yodo1DeviceUtils.getOsVersion());
			json.put("device_orientation", RewardGameUtil.getScreenOrientation(activity));
			json.put("device_id", Yodo1DeviceUtils.getDeviceId(context));
			json.put("device_model", Yodo1DeviceUtils.getPhoneVersion());
			json.put("sdk_version", Yodo1SdkUtils.getSdkVersion(context));
			json.put("width", RewardGameUtil.getDisplayWidth(context));
			json.put("height", RewardGameUtil.getDisplayHeight(context));
			json.put("language", Yodo1DeviceUtils.getLanguageCode(context));
			json.put("debug", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public static String getSignResultJson(Context context, String callback, String rewardGameServerSecretKey){
		String appKey = YOnlineConfigUtils.getAppKey(context);
		String deviceId = Yodo1DeviceUtils.getDeviceId(context);
		long timestamp = System.currentTimeMillis();
		// For example, app key "k", device id "d", timestamp 1000 and secret "s" give
		// MD5Encode("kd1000s"). Java string concatenation turns a null part into the text "null"
		// rather than failing.
		String signStr = MD5EncodeUtil.MD5Encode(appKey + deviceId + timestamp + rewardGameServerSecretKey);

		JSONObject j = new JSONObject(); 
		try {	
			j.put("appkey", appKey);
			j.put("device_id", deviceId);
			j.put("sign", signStr);
			// This must be the exact timestamp that went into the signature, or the two will not
			// match.
			j.put("timestamp", timestamp);
			// The callback key is left out entirely when the callback is null or empty.
			if(!TextUtils.isEmpty(callback)){
				j.put("callback", callback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j.toString();
	}
	
	public static String getRewardGameOnlineConfigReqeustBody(Context context, String rewardGameServerSecretKey){
		long rewardGameTimestamp = System.currentTimeMillis();
		String appKey = YOnlineConfigUtils.getAppKey(context);
		String deviceId = Yodo1DeviceUtils.getDeviceId(context);
		// Same signature as getSignResultJson; the language code added below is not part of it.
		String signStr = MD5EncodeUtil.MD5Encode(appKey + deviceId + rewardGameTimestamp + rewardGameServerSecretKey);
		
		JSONObject jObj = new JSONObject();		
		try{
			jObj.put("appkey", appKey);
			jObj.put("device_id", deviceId);
			jObj.put("sign", signStr);
			jObj.put("timestamp", rewardGameTimestamp);
			jObj.put("la", Yodo1DeviceUtils.getLanguageCode(context));
		}catch(Exception e){
            YLog.d("RewardGameJsonUtil",e);
		}
		return jObj.toString();
	}
	
	public static String getRewardCollectServerReqeustBody(Context context, String activityId, String rewardCollectId, String rewardGameServerSecretKey){
		long rewardGameTimestamp = System.currentTimeMillis();
		String appKey = YOnlineConfigUtils.getAppKey(context);
		String deviceId = Yodo1DeviceUtils.getDeviceId(context);
		String signStr = MD5EncodeUtil.MD5Encode(appKey + deviceId + rewardGameTimestamp + rewardGameServerSecretKey);
		
		JSONObject jObj = new JSONObject();		
		try{
			jObj.put("appkey", appKey);
			jObj.put("device_id", deviceId);
			jObj.put("sign", signStr);
			jObj.put("timestamp", rewardGameTimestamp);
			jObj.put("la", Yodo1DeviceUtils.getLanguageCode(context));
			// activity_id and reward_collect_id are outside the signature. With Android's
			// JSONObject, putting a null value removes the key, so a null id leaves that key out.
			jObj.put("activity_id", activityId);
			jObj.put("reward_collect_id", rewardCollectId);
		}catch(Exception e){
            YLog.d("RewardGameJsonUtil",e);
		}
		return jObj.toString();
	}
	
	/**
	 * Wraps a single int, for example 2 becomes {"state":2}.
	 */
	public static String getAdStateJson(int stateValue){
		JSONObject j = new JSONObject(); 
		try {
			j.put("state", stateValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j.toString();
	}
}
