// Stand-in for the Toutiao SDK's channel lookup (not the real SDK): the store that installed the app.
package com.bytedance.sdk.openadsdk.g;

import android.content.Context;

public class c {
    public static String b(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
