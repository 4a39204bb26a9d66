/*
 * Forwards each activity lifecycle step to every ad network adapter the factory holds, so adapters
 * see the game activity's create, resume, pause and destroy. On create, resume and pause the
 * superclass runs first. On destroy the adapters and the quit tracking run before the superclass
 * tears down. A create without saved state also starts the splash activity.
 */
package com.drateno.plugin.u3d;

import android.content.Intent;
import android.os.Bundle;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.analytics.ReflectionMethodManager;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.factory.Yodo1SplashAdActivity;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's Unity activity; every network adapter follows its lifecycle. A fresh start shows the
 * splash.
 */
public class Yodo1UnityActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (AdapterAdvertBase adapter : Yodo1AdvertAdapterFactory.getInstance().getAdapters().values()) {
            adapter.onCreate(this);
        }
        // A non-null bundle means the activity is being recreated, for example after a rotation,
        // so the splash is not shown a second time.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, Yodo1SplashAdActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (AdapterAdvertBase adapter : Yodo1AdvertAdapterFactory.getInstance().getAdapters().values()) {
            adapter.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AdapterAdvertBase adapter : Yodo1AdvertAdapterFactory.getInstance().getAdapters().values()) {
            adapter.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        for (AdapterAdvertBase adapter : Yodo1AdvertAdapterFactory.getInstance().getAdapters().values()) {
            adapter.onDestroy(this);
        }
        ReflectionMethodManager.trackAppQuit();
        super.onDestroy();
    }
}
