package com.drateno.advert.factory;

import android.content.Context;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.onlineconfig.AdsConfigEntity;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Creates one adapter (com.drateno.advert.adapter.AdvertAdapter + code) for each network code that
 * the online config's control lists name, keyed by the lower-case code.
 */
public class Yodo1AdvertAdapterFactory {
    private static final String TAG = "[Yodo1AdvertAdapterFactory] ";
    private static final String ADAPTER_PREFIX = "com.drateno.advert.adapter.AdvertAdapter";
    private static final Yodo1AdvertAdapterFactory instance = new Yodo1AdvertAdapterFactory();

    private final Map<String, AdapterAdvertBase> adapters = new LinkedHashMap<>();

    private Yodo1AdvertAdapterFactory() {
    }

    public static Yodo1AdvertAdapterFactory getInstance() {
        return instance;
    }

    public Map<String, AdapterAdvertBase> getAdapters() {
        return adapters;
    }

    /**
     * Adds the adapters that the config names and that are not there yet; in test mode the demo
     * network drateno too. A code without an adapter class is skipped.
     */
    public void initAdvertAdapters(Context context) {
        Yodo1OnlineConfig.getInstance().restore(context);
        Set<String> codes = new LinkedHashSet<>();
        for (Yodo1OnlineConfigAgent.AdvertType type : Yodo1OnlineConfigAgent.AdvertType.values()) {
            for (AdsConfigEntity entity : Yodo1OnlineConfigAgent.getAdsControl(type)) {
                codes.add(entity.getAdvertCode().toLowerCase());
            }
        }
        if (YOnlineConfigUtils.isTestModule(context)) {
            codes.add("drateno");
        }
        for (String code : codes) {
            if (adapters.containsKey(code)) {
                continue;
            }
            try {
                adapters.put(code, (AdapterAdvertBase) Class.forName(ADAPTER_PREFIX + code).getDeclaredConstructor().newInstance());
                YLog.d(TAG, "created the adapter of " + code);
            } catch (ClassNotFoundException e) {
                YLog.d(TAG, "no adapter for " + code + ", skipped");
            } catch (ReflectiveOperationException e) {
                YLog.d(TAG, e);
            }
        }
    }
}
