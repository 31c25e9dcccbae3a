// Stand-in for the Toutiao SDK's web view (not the real SDK).
package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SSWebView extends WebView {
    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
