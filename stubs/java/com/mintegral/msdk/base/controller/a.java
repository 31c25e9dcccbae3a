// Stand-in for the Mintegral SDK's controller under its obfuscated name (not the real SDK): reads the same state as SdkController.
package com.mintegral.msdk.base.controller;

import android.content.Context;

public final class a {
    private static final a INSTANCE = new a();

    public static a d() {
        return INSTANCE;
    }

    /** The SDK context. */
    public Context i() {
        return SdkController.getInstance().getContext();
    }

    /** The app id. */
    public String k() {
        return SdkController.getInstance().appId;
    }

    /** The app key. */
    public String l() {
        return SdkController.getInstance().appKey;
    }
}
