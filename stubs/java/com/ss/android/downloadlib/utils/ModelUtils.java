// Stand-in for the Toutiao SDK's download library (not the real SDK): download model helpers.
package com.ss.android.downloadlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ModelUtils {
    /** True when the model's package is installed. */
    public static boolean isReady(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
