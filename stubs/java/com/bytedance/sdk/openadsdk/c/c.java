// Stand-in for the Toutiao SDK's event log (not the real SDK): writes the events to android.util.Log.
package com.bytedance.sdk.openadsdk.c;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.e.i;

public class c {
    public static void a(Context context, i model, String tag, String label) {
        Log.d("TTAdEvent", tag + " " + label);
    }

    public static void b(Context context, i model, String tag, String label) {
        Log.d("TTAdEvent", tag + " " + label);
    }

    public static void m(Context context, i model, String tag, String label) {
        Log.d("TTAdEvent", tag + " " + label);
    }
}
