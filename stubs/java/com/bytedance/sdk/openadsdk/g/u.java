// Stand-in for the Toutiao SDK's device info (not the real SDK): the device model.
package com.bytedance.sdk.openadsdk.g;

import android.os.Build;

public class u {
    public static String a() {
        return Build.MODEL;
    }
}
