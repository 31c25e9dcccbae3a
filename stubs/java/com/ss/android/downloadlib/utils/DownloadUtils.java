// Stand-in for the Toutiao SDK's download library (not the real SDK): app and package helpers.
package com.ss.android.downloadlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class DownloadUtils {
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** True when the file at path is an APK of the given package. */
    public static boolean isApkOfPackage(Context context, String path, String packageName) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null && packageName.equals(info.packageName);
    }
}
