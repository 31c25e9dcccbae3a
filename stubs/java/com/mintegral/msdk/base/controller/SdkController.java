// Stand-in for the Mintegral SDK's controller (not the real SDK): holds the context and app id/key the SDK was set up with
// (init runs on the SDK's own thread, hence volatile).
package com.mintegral.msdk.base.controller;

import android.content.Context;

public final class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    private volatile Context context;
    volatile String appId;
    volatile String appKey;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Called by MIntegralSDK.init. */
    public void init(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }
}
