package com.drateno.onlineconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1HttpUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's online config: a JSON object fetched per app key from the URL that the setting
 * ONLINE_CONFIG_URL of drateno_games_config names. Each fetched config is kept, so the next start
 * reads it before the fetch returns, and a failed fetch falls back to it.
 */
public class Yodo1OnlineConfig {
    private static final String TAG = "[Yodo1OnlineConfig] ";
    public static final int CODE_FETCHED = 0;
    public static final int CODE_KEPT = 10;
    public static final int CODE_NONE = 1;
    private static final String KEY_LAST_APP_KEY = "ONLINE_CONFIG_APP_KEY";
    private static final String KEY_CONFIG = "ONLINE_CONFIG_";

    private static final Yodo1OnlineConfig instance = new Yodo1OnlineConfig();

    private Context context;
    private String appKey;
    private JSONObject config = new JSONObject();

    private Yodo1OnlineConfig() {
    }

    public static Yodo1OnlineConfig getInstance() {
        return instance;
    }

    /**
     * At a start before init: reads the config kept for the last app key.
     */
    public synchronized void restore(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            appKey = Yodo1SharedPreferences.getString(this.context, KEY_LAST_APP_KEY);
            config = parse(kept());
        }
    }

    public synchronized void init(Activity activity, String appKey) {
        context = activity.getApplicationContext();
        this.appKey = appKey;
        Yodo1SharedPreferences.put(context, KEY_LAST_APP_KEY, appKey);
        config = parse(kept());
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    /**
     * Fetches the config off the main thread and answers on it.
     */
    public void getOnlineConfig(final Yodo1OnlineConfigListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = fetch();
                final int code;
                synchronized (Yodo1OnlineConfig.this) {
                    if (json != null) {
                        code = CODE_FETCHED;
                        Yodo1SharedPreferences.put(context, KEY_CONFIG + appKey, json);
                    } else {
                        json = kept();
                        code = TextUtils.isEmpty(json) ? CODE_NONE : CODE_KEPT;
                    }
                    config = parse(json);
                }
                final String result = json == null ? "" : json;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getDataFinish(code, result);
                    }
                });
            }
        }, "drateno-online-config").start();
    }

    /**
     * The config's value under the key as text (objects and arrays as JSON), or the default when
     * the config has no such key.
     */
    public synchronized String getConfigParam(String key, String defaultValue) {
        return config.has(key) ? config.optString(key) : defaultValue;
    }

    /**
     * Extra fields that go with every analytics event: [{"key": ..., "value": ...}], null when the
     * config has none.
     */
    public synchronized JSONArray getReportFields() {
        return config.optJSONArray("report_fields");
    }

    private String kept() {
        return TextUtils.isEmpty(appKey) ? null : Yodo1SharedPreferences.getString(context, KEY_CONFIG + appKey);
    }

    /**
     * The config as JSON text, null when the fetch fails or answers no JSON object.
     */
    private String fetch() {
        try {
            String url = Yodo1SdkUtils.getConfigValue(context, "ONLINE_CONFIG_URL");
            String body = Yodo1HttpUtils.get(url + "?app_key=" + URLEncoder.encode(appKey, "UTF-8"));
            if (body != null) {
                new JSONObject(body);
            }
            return body;
        } catch (Exception e) {
            YLog.d(TAG, e);
            return null;
        }
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
