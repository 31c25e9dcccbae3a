/*
 * Requests phone-state and external-storage write permission at runtime, but only on API 23 and
 * later, where such permissions are granted at runtime.
 */
package com.drateno.advert.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public final class PermissionUtils {

    private static String[] requiredPermissions = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static int permissionRequestCode = 10086;

    public static void requestPermissionsIfNeeded(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = true;
            // The check stops at the first permission not granted. Both permissions are then
            // requested in one call, and the result reaches the activity's
            // onRequestPermissionsResult with permissionRequestCode.
            for (String permission : requiredPermissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (!granted) {
                ActivityCompat.requestPermissions(activity, requiredPermissions, permissionRequestCode);
            }
        }
    }

}
