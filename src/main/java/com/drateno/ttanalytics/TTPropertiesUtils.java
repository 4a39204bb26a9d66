/*
 * Loads key/value channel settings from a raw resource into a lazily created singleton, with a
 * second cache for a properties file read from assets. initProperties must run before
 * getBasicConfigValue returns anything, and putBasicConfigValue edits only the in-memory copy.
 * Once a cache holds a value it is never reloaded; while it is null, each call retries the load.
 */
package com.drateno.ttanalytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the channel config loaded from the drateno_games_config raw resource, plus an optional
 * assets copy.
 */
public class TTPropertiesUtils {
    public static final String FILE_NAME_PROPERTIES = "drateno_games_config";

    private Properties mBasicConfig;

    private Properties mBasicConfig_assets;

    private static TTPropertiesUtils mInstance;

    private TTPropertiesUtils() {

    }

    /**
     * Created on the first call; the cached Properties live as long as the process.
     */
    public static TTPropertiesUtils getInstance() {
        if (mInstance == null) {
            mInstance = new TTPropertiesUtils();
        }
        return mInstance;
    }

    /**
     * Returns null when fileResId is not positive; on a read failure it returns the Properties
     * made before the failure, which may be empty or partly filled.
     */
    public static Properties getPropertiesFromRaw(Context context, int fileResId) {
        Properties p = null;
        if (fileResId > 0) {
            InputStream inputStream = null;
            try {
                p = new Properties();
                inputStream = context.getResources().openRawResource(fileResId);
                p.load(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not load succeeded.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return p;
    }

    /**
     * Returns null for an empty fileName; a missing asset or read error is swallowed, leaving an
     * empty or partial Properties.
     */
    public static Properties getPropertiesFromAssets(Context context, String fileName) {
        Properties p = null;

        InputStream inputStream = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                p = new Properties();
                inputStream = context.getAssets().open(fileName);
                p.load(inputStream);
            }
        } catch (Exception e) {
            // 读取失败时返回已创建的 Properties
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return p;

    }

    public void initProperties(Context context) {
        if (mBasicConfig == null) {
            // A non-positive id leaves mBasicConfig null, so the next call tries the lookup again.
            int configId = ToutiaoRR.raw(context, FILE_NAME_PROPERTIES);
            if (configId > 0) {
                mBasicConfig = getPropertiesFromRaw(context, configId);
            }
        }

    }

    /**
     * 获取基础配置的值
     *
     * @param key
     */
    public String getBasicConfigValue(String key) {

        return (mBasicConfig == null) ? null : mBasicConfig.getProperty(key);

    }

    /**
     * 修改基础配置的值
     *
     * @param key
     * @param value
     */
    public boolean putBasicConfigValue(String key, String value) {

        // Returns false without storing when no config has been loaded.
        if (mBasicConfig == null) {
            return false;
        }
        mBasicConfig.put(key, value);
        return true;
    }
    public String getBasicConfigValueFromAssets(Context context,String fileName, String key) {

        // The fileName of the first successful call fixes the cache; later calls with another
        // fileName still read that first file.
        if (mBasicConfig_assets == null) {
            mBasicConfig_assets = getPropertiesFromAssets(context, fileName);
        }
        if (mBasicConfig_assets == null) {
            return null;
        }
        return mBasicConfig_assets.getProperty(key);
    }
}
