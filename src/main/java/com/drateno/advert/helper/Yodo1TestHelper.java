/*
 * Builds a text report of each adapter the factory holds and shows it in a dialog titled "Test
 * mode". Before reading the adapters it has the factory initialise them again. Each adapter's
 * required permissions are checked against the manifest list from requestedPermissions, read once
 * before the loop. The same text is also logged. Since it builds and shows an AlertDialog, it is
 * meant to be called on the main thread.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.AdvertInfoData;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The test window of test mode: each network adapter with its versions, formats, the permissions
 * it needs that the manifest lacks, and its dependencies.
 */
public class Yodo1TestHelper {
    private static final String TAG = "[Yodo1TestHelper] ";

    public static void showTestWindow(Activity activity) {
        // The config just fetched may name networks that had no adapter at the start.
        Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(activity);
        List<String> requested = requestedPermissions(activity);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, AdapterAdvertBase> adapter : Yodo1AdvertAdapterFactory.getInstance().getAdapters().entrySet()) {
            AdvertInfoData info = adapter.getValue().getAdvertInfoData();
            List<String> missing = new ArrayList<>();
            // A permission counts as missing only when its exact string is absent from the
            // manifest's requested list; for example, if an adapter needs INTERNET and
            // ACCESS_NETWORK_STATE and the manifest lists only INTERNET, the line reads "Missing
            // permissions: ACCESS_NETWORK_STATE".
            for (String permission : info.permissions) {
                if (!requested.contains(permission)) {
                    missing.add(permission);
                }
            }
            text.append(adapter.getKey())
                    .append("\nSDK version: ").append(info.sdkVersion)
                    .append("\nAdapter version: ").append(info.adapterVersion)
                    .append("\nFormats: ").append(TextUtils.join(", ", info.adTypes))
                    .append("\nMissing permissions: ").append(missing.isEmpty() ? "none" : TextUtils.join(", ", missing))
                    .append("\nDependencies: ").append(info.dependenciesArray.length == 0 ? "none" : TextUtils.join(", ", info.dependenciesArray))
                    .append("\n\n");
        }
        YLog.d(TAG, "showTestWindow:\n" + text);
        // trim drops the blank lines after the last adapter; with no adapters the dialog message
        // is empty.
        new AlertDialog.Builder(activity)
                .setTitle("Test mode")
                .setMessage(text.toString().trim())
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Returns the permissions the app's manifest declares, or an empty list when none are declared
     * or the package lookup fails, in which case every adapter shows all of its permissions as
     * missing.
     */
    private static List<String> requestedPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.d(TAG, e);
        }
        return new ArrayList<>();
    }
}
