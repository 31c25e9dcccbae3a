// Stand-in for the Toutiao ad SDK's public API (not the real SDK): the SDK's settings and its ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.g_2;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdManager setAppId(String appId) {
        g_2.a().a(appId);
        return this;
    }

    /** The app's name; the stand-in sends no reports that would carry it. */
    public TTAdManager setName(String name) {
        return this;
    }

    /** The network types that download apps without asking; the stand-in downloads none. */
    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
