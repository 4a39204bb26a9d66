package com.drateno.plugin.u3d;

import android.os.Bundle;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's Unity activity; every network adapter follows its lifecycle.
 */
public class Yodo1UnityActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (AdapterAdvertBase adapter : Yodo1AdvertAdapterFactory.getInstance().getAdapters().values()) {
            adapter.onCreate(this);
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
        super.onDestroy();
    }
}
