package com.drateno.advert.onlineconfig;

import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the ad formats from the online config. Each format stands under its type's name:
 * {"switch": "on", "placements": [...], "networks": [{"code": "toutiao", "ratio": "1",
 * "max_show_times": "-1", "keys": {"ad_toutiao_appid": "..."}}]}.
 */
public class Yodo1OnlineConfigAgent {

    public enum AdvertType {
        Platform_InterstitialAd, Platform_VideoAd, Platform_BannerAd, Platform_NativeAd, Platform_SplashAd
    }

    /**
     * The format's object in the config, an empty one when the config has none.
     */
    public static JSONObject getAdsConfig(AdvertType type) {
        String json = Yodo1OnlineConfig.getInstance().getConfigParam(type.name(), "");
        try {
            return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The format's networks in the config's order, in a new list each call.
     */
    public static List<AdsConfigEntity> getAdsControl(AdvertType type) {
        List<AdsConfigEntity> list = new ArrayList<>();
        JSONArray networks = getAdsConfig(type).optJSONArray("networks");
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.optJSONObject(i);
            if (network != null && !TextUtils.isEmpty(network.optString("code"))) {
                list.add(new AdsConfigEntity(network.optString("code"), network.optString("ratio", "1"),
                        network.optString("max_show_times", "-1")));
            }
        }
        return list;
    }

    /**
     * A network's key for the format (network codes compared ignoring case), null when absent.
     */
    public static String getKeyConfigParam(AdvertType type, String networkCode, String key) {
        JSONArray networks = getAdsConfig(type).optJSONArray("networks");
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.optJSONObject(i);
            if (network != null && network.optString("code").equalsIgnoreCase(networkCode)) {
                JSONObject keys = network.optJSONObject("keys");
                return keys == null || !keys.has(key) ? null : keys.optString(key);
            }
        }
        return null;
    }
}
