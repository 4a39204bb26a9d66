package com.drateno.plugin.u3d;

import android.app.Application;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.analytics.ReflectionMethodManager;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.helper.Yodo1AdvertHelper;

/**
 * The game's Application: creates the network adapters of the kept online config and builds the
 * splash list before the first activity starts.
 */
public class Yodo1UnityApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionMethodManager.trackAppStartup();
        Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(this);
        for (AdapterAdvertBase adapter : Yodo1AdvertAdapterFactory.getInstance().getAdapters().values()) {
            adapter.onCreateApplication(this);
        }
        Yodo1AdvertHelper.getInstance().onCreateApplication(this);
    }
}
