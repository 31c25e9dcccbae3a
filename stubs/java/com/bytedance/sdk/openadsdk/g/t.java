// Stand-in for the Toutiao SDK's string helper (not the real SDK).
package com.bytedance.sdk.openadsdk.g;

import android.text.TextUtils;

public class t {
    /** True for a null or empty string. */
    public static boolean a(String s) {
        return TextUtils.isEmpty(s);
    }
}
