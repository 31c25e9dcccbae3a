// Stand-in for the Toutiao SDK's context holder (not the real SDK): the application's context.
package com.bytedance.sdk.openadsdk.core;

import android.app.ActivityThread;
import android.content.Context;

public class m {
    public static Context a() {
        return ActivityThread.currentApplication();
    }
}
