/*
 * Reads named build settings through TTPropertiesUtils. The three specific getters each only fix
 * the key.
 */
package com.drateno.sdk.kit;

import android.content.Context;

import com.drateno.ttanalytics.TTPropertiesUtils;

/**
 * The SDK's build settings, from the app's drateno_games_config raw properties.
 */
public class Yodo1SdkUtils {

    public static String getConfigValue(Context context, String key) {
        TTPropertiesUtils config = TTPropertiesUtils.getInstance();
        // The properties are initialised with the context before every read, so no caller needs a
        // separate setup step first.
        config.initProperties(context);
        return config.getBasicConfigValue(key);
    }

    public static String getSdkType(Context context) {
        return getConfigValue(context, "SDK_TYPE");
    }

    public static String getSdkVersion(Context context) {
        return getConfigValue(context, "SDK_VERSION");
    }

    public static String getPublishCode(Context context) {
        return getConfigValue(context, "CHANNEL_CODE_PUBLISH");
    }
}
