// Stand-in for the Toutiao SDK's device id (not the real SDK): the Android id.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.provider.Settings;

public class h_2 {
    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
