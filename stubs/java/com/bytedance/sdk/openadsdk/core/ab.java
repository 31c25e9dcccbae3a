// Stand-in for the Toutiao SDK's web view helper (not the real SDK): stops and destroys a web view.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.activity.SSWebView;

public class ab {
    public static void a(Context context, SSWebView webView) {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public static void a(SSWebView webView) {
        if (webView != null) {
            webView.destroy();
        }
    }
}
