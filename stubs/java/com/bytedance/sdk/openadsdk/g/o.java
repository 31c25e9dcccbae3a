// Stand-in for the Toutiao SDK's logger (not the real SDK): writes to android.util.Log.
package com.bytedance.sdk.openadsdk.g;

import android.util.Log;

public class o {
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
