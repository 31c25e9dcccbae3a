/*
 * Static accessors for SDK identity: a fixed name, build number and version string. The OS
 * version, app ID, channel and device ID come from helper calls, with the channel using the
 * context from m.a() rather than one from the caller.
 */
package com.bytedance.sdk.openadsdk.info;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.h_2;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.g.c;
import com.bytedance.sdk.openadsdk.g.w;

public class SdkInfo {

    public static String getSdkName() {
        return "open_news";
    }


    public static String getBuildNumber() {
        return "34";
    }

    public static String getSdkVersion() {
        return "1.9.6.1";
    }


    public static String getOsVersion() {
        return w.i();
    }


    public static String getAppId() {
        return g_2.a().c();
    }


    public static String getChannelName() {
        Context context = m.a();
        return c.b(context);
    }


    public static String getDeviceId(Context context) {
        return h_2.a(context);
    }


}
