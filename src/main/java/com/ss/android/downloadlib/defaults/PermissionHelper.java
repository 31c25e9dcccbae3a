/*
 * Default permission checker that reports the first missing permission in a list, or success when
 * all of them pass. Each check goes through hasPermission. It queries the runtime permission state
 * only when a context is given and both the device and the app's target SDK are at least M. In
 * every other case it treats the permission as granted.
 */
package com.ss.android.downloadlib.defaults;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.download.api.config.PermissionChecker;
import com.ss.android.download.api.config.PermissionResultListener;
import com.ss.android.downloadlib.utils.DownloadUtils;

public final class PermissionHelper implements PermissionChecker {
    @Override
    public final void checkPermissions(@Nullable Context context, @NonNull String[] permission, PermissionResultListener listener) {
        // With a null listener, no permission is checked at all.
        if (listener != null) {
            // Example: for {A, B} with B missing, A passes and B fails, so onDenied(B) fires and
            // the loop stops. An empty array calls neither callback.
            for (int i = 0; i < permission.length; i++) {
                if (!hasPermission(context, permission[i])) {
                    listener.onDenied(permission[i]);
                    break;
                }
                if (i == permission.length - 1) {
                    listener.onGranted();
                }
            }
        }

    }

    @Override
    public final boolean checkPermission(@Nullable Context context, @NonNull String permission) {
        return hasPermission(context, permission);
    }

    // Runtime permissions are only checked on API 23+ for apps that target API 23+
    private static boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetSdkVersion = DownloadUtils.getTargetSdkVersion(context);

            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // Any result other than granted or denied falls through to the final return true.
                switch (context.checkSelfPermission(permission)) {
                    case PackageManager.PERMISSION_GRANTED:
                        return true;
                    case PackageManager.PERMISSION_DENIED:
                        return false;
                }

            }
        }
        return true;
    }

}
