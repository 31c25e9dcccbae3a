// Stand-in for the Toutiao SDK's global settings (not the real SDK): the app id set through TTAdManager.
package com.bytedance.sdk.openadsdk.core;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();
    private volatile String appId;

    public static g_2 a() {
        return INSTANCE;
    }

    public void a(String appId) {
        this.appId = appId;
    }

    public String c() {
        return appId;
    }

    /** Whether ad screens show over the lock screen; no setting of the stand-in asks for it. */
    public boolean j() {
        return false;
    }
}
