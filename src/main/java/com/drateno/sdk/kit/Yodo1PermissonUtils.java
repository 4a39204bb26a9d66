/*
 * Collects the permissions the manifest requests and keeps those still ungranted whose protection
 * level is dangerous. It then asks for all of them in one request with code 1001. Normal
 * permissions are granted at install, so the protection filter keeps them out of the request.
 */
package com.drateno.sdk.kit;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class Yodo1PermissonUtils {
    private static final String TAG = "[Yodo1PermissonUtils] ";
    private static final int REQUEST_CODE = 1001;

    /**
     * Asks for the dangerous permissions that the manifest requests and that are not granted yet.
     */
    public static void requestPermisson(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // An app that requests no permissions gets a null array, so nothing is asked.
            if (info.requestedPermissions == null) {
                return;
            }
            for (String permission : info.requestedPermissions) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                try {
                    PermissionInfo pi = pm.getPermissionInfo(permission, 0);
                    if (pi.getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                        missing.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A requested name the system does not know is logged and skipped, so the
                    // remaining permissions are still checked.
                    YLog.d(TAG, "unknown permission " + permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.d(TAG, e);
            return;
        }
        // No request is made when every dangerous permission is already granted.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
