// Stand-in for the Toutiao SDK's download library (not the real SDK): checks runtime permissions.
package com.ss.android.download.api.config;

import android.content.Context;

public interface PermissionChecker {
    void checkPermissions(Context context, String[] permissions, PermissionResultListener listener);

    boolean checkPermission(Context context, String permission);
}
