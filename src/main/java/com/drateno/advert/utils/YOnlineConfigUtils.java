/*
 * Reads ad settings from Yodo1OnlineConfig, each with a default for when the key is absent.
 * Per-format values come from the format's JSON object in Yodo1OnlineConfigAgent. Three private
 * helpers carry the shared rules: param fetches a value with its default, isOn compares that value
 * with "on", and millis parses a number and falls back to the default.
 */
package com.drateno.advert.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.onlineconfig.Yodo1OnlineConfig;

import java.util.Locale;

import org.json.JSONArray;

/**
 * The ad settings of the online config. Switches are on when their value is "on".
 */
public class YOnlineConfigUtils {
    /**
     * 30 seconds, used when the config has no banner switching cycle or its value is not a number.
     */
    private static final long DEFAULT_SWITCHING_CYCLE_MS = 30000;

    private static String param(String key, String defaultValue) {
        return Yodo1OnlineConfig.getInstance().getConfigParam(key, defaultValue);
    }

    /**
     * A missing key reads as "off", and the comparison ignores case, so "ON" also counts as on.
     */
    private static boolean isOn(String key) {
        return "on".equalsIgnoreCase(param(key, "off"));
    }

    /**
     * The default goes through param as text, so a missing key parses back to it; a value such as
     * "5000" gives 5000, while "5s" throws and returns the default.
     */
    private static long millis(String key, long defaultValue) {
        try {
            return Long.parseLong(param(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getAppKey(Context context) {
        return Yodo1OnlineConfig.getInstance().getAppKey();
    }

    public static boolean isTrunOnYodo1Ads(Yodo1OnlineConfigAgent.AdvertType type) {
        return "on".equalsIgnoreCase(Yodo1OnlineConfigAgent.getAdsConfig(type).optString("switch", "off"));
    }

    /**
     * "default" is always valid; any other placement must be listed under the format.
     */
    public static boolean isValidityPlacement(Yodo1OnlineConfigAgent.AdvertType type, String placementId) {
        if ("default".equals(placementId)) {
            return true;
        }
        JSONArray placements = Yodo1OnlineConfigAgent.getAdsConfig(type).optJSONArray("placements");
        for (int i = 0; placements != null && i < placements.length(); i++) {
            // Matching is exact and case-sensitive; with placements ["level_end"], "level_end" is
            // valid but "Level_End" is not.
            if (placements.optString(i).equals(placementId)) {
                return true;
            }
        }
        return false;
    }

    public static long getIntervalAdvertInterstitial() {
        return millis("interstitial_interval_ms", 0);
    }

    public static long getNativeAdvertInterstitial() {
        return millis("native_interval_ms", 0);
    }

    public static long getSwitchingCycle() {
        return millis("banner_switching_cycle_ms", DEFAULT_SWITCHING_CYCLE_MS);
    }

    public static boolean isVerifyBundleIdSwitchOn() {
        return isOn("verify_bundle_id_switch");
    }

    public static String getVerifyBundleId() {
        return param("verify_bundle_id", "default");
    }

    public static boolean isNeedRequestPermission() {
        return isOn("request_permission_switch");
    }

    /**
     * True when the ads are for simplified Chinese users only and this device's language is not
     * simplified Chinese.
     */
    public static boolean isTrunOnAdForChina(Context context) {
        if (!isOn("china_only_switch")) {
            return false;
        }
        // Only the first locale of the device configuration is checked.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // zh-Hans-CN and zh-CN without a script count as simplified; zh-TW, zh-HK, zh-MO and
        // zh-Hant do not. So with the switch on, a device set to en-US makes this method return
        // true.
        boolean simplified = "zh".equals(locale.getLanguage()) && ("Hans".equals(locale.getScript())
                || (TextUtils.isEmpty(locale.getScript()) && !"TW".equals(locale.getCountry())
                && !"HK".equals(locale.getCountry()) && !"MO".equals(locale.getCountry())));
        return !simplified;
    }

    public static boolean isTestModule(Context context) {
        return isOn("test_mode");
    }

    public static String testDeviceSource(Context context) {
        return param("test_device_source", "");
    }

    /**
     * A missing value or an empty array gives true, while a value that does not parse as a JSON
     * array gives false.
     */
    public static boolean isEmptyTestAdList() {
        String list = param("test_ad_list", "");
        try {
            return TextUtils.isEmpty(list) || new JSONArray(list).length() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isRewardGameSwitchOn() {
        return isOn("reward_game_switch");
    }

    public static String getRewardGameServerUrl() {
        return param("reward_game_server_url", "");
    }

    public static String getRewardGameSecretKey() {
        return param("reward_game_secret_key", "");
    }
}
