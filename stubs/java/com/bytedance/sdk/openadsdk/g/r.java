// Stand-in for the Toutiao SDK's resource lookup (not the real SDK): ids by name in the app's package.
package com.bytedance.sdk.openadsdk.g;

import android.content.Context;

public class r {
    public static int e(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int f(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
