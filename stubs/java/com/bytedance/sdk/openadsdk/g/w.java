// Stand-in for the Toutiao SDK's system info (not the real SDK): the OS version.
package com.bytedance.sdk.openadsdk.g;

import android.os.Build;

public class w {
    public static String i() {
        return Build.VERSION.RELEASE;
    }
}
