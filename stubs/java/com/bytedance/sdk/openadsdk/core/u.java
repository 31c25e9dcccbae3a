// Stand-in for the Toutiao SDK's ad web page manager (not the real SDK): loads the page into its web view.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.activity.SSWebView;

public class u {
    private SSWebView webView;

    public u(Context context) {
    }

    public u a(SSWebView webView) {
        this.webView = webView;
        return this;
    }

    /** The page to show. */
    public u a(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    /** The landing page; the stand-in opens no landing pages. */
    public u b(String landingUrl) {
        return this;
    }

    /** The ad's source type; the stand-in does not use it. */
    public u a(int sourceType) {
        return this;
    }

    /** Whether the page is a playable ad; the stand-in does not use it. */
    public void a(boolean playable) {
    }

    public void a() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void b() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void c() {
        webView = null;
    }
}
