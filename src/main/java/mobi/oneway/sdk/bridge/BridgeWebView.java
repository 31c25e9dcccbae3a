/*
 * Builds a WebView for SDK pages with fixed settings, a transparent background, and optionally a
 * thin progress bar. BridgeChromeClient and BridgeWebViewClient drive the bar through setProgress,
 * showProgressBar and hideProgressBar. runJs posts scripts to the UI thread. Downloads are handed
 * to the SDK's download intent. On API 16 and 17, construction may switch accessibility off
 * through reflection. destroy switches it back on and clears a static WebView callback before
 * releasing the view.
 */
package mobi.oneway.sdk.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mobi.oneway.sdk.common.support.AndroidUtil;
import mobi.oneway.sdk.common.support.SdkLog;
import mobi.oneway.sdk.common.support.ThreadUtils;
import mobi.oneway.sdk.data.AppConfig;
import mobi.oneway.sdk.port.Intent;
import mobi.oneway.sdk.utils.ViewUtils;

public class BridgeWebView extends WebView implements
        DownloadListener {
    /**
     * Gates every progress-bar method. setProgress and showProgressBar assume the bar exists
     * whenever this is true.
     */
    private boolean needProgressBar;
    private ProgressBar progressBar;
    /**
     * Stays false until the constructor has run to its end. destroy only restores accessibility
     * and calls super.destroy once this is true.
     */
    private boolean ready = false;
    /**
     * Null means accessibility was never changed by this view. It is only ever set to true, so
     * restoreAccessibility can only switch it back on.
     */
    private Boolean accessibilityWasEnabled;

    public BridgeWebView(Context context) {
        this(context, false);
    }

    public BridgeWebView(Context context, boolean needProgressBar) {
        super(context);

        this.needProgressBar = needProgressBar;

        // only debuggable builds let an attached debugger inspect the page
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // configureSettings also calls disableAccessibilityIfNeeded, so the accessibility change
        // happens during construction.
        configureSettings();
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // A scale of 0 leaves the initial zoom to the WebView's default behaviour.
        setInitialScale(0);
        setBackgroundColor(Color.TRANSPARENT);
        ViewUtils.setBackground(this,new ColorDrawable(Color.TRANSPARENT));
        setBackgroundResource(0);
        // before JB_MR1 (API 17) every public method of the interface, getClass() too, is open to any page
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge object is reachable from page scripts as window.webviewbridge. Below API
            // 17 it is never added.
            addJavascriptInterface(new WebViewBridgeInterface(), "webviewbridge");
        }
        if (needProgressBar) {
            addProgressBar();
        }

        // Downloads are routed to onDownloadStart instead of the browser.
        setDownloadListener(this);
        ready = true;
    }

    protected void disableAccessibilityIfNeeded() {

        // JB_MR1 is API 17
        boolean isJBMR1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1;
        // JB is API 16
        boolean isJB = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;

        // The check runs only on exactly API 16 or 17. The null test makes it act at most once per
        // instance. Accessibility is switched off only if it is currently enabled.
        if (isJBMR1 || isJB) {
            if (accessibilityWasEnabled == null) {
                if (isAccessibilityEnabled()) {
                    accessibilityWasEnabled = true;
                    setAccessibilityEnabled(false);
                }
            }
        }
    }

    private void configureSettings() {
        disableAccessibilityIfNeeded();
        WebSettings settings = getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other files or cross-origin content.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setAppCacheEnabled(false);

        settings.setBlockNetworkImage(false);

        settings.setBlockNetworkLoads(false);

        settings.setBuiltInZoomControls(false);

        // Together with the disabled app cache, every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDatabaseEnabled(true);

        // Web SQL database files are kept in the application cache directory.
        settings.setDatabasePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
            settings.setEnableSmoothTransition(false);
        }

        settings.setDomStorageEnabled(true);

        settings.setGeolocationEnabled(false);


        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setJavaScriptEnabled(true);

        settings.setLightTouchEnabled(false);

        settings.setLoadWithOverviewMode(false);

        settings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTP subresources on HTTPS pages are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setNeedInitialFocus(true);
        settings.setPluginState(WebSettings.PluginState.OFF);

        settings.setRenderPriority(WebSettings.RenderPriority.NORMAL);

        settings.setSaveFormData(false);

        settings.setSavePassword(false);

        settings.setSupportMultipleWindows(false);

        settings.setSupportZoom(false);

        settings.setUseWideViewPort(true);
    }

    public void runJs(final String script) {
        // A null or empty script is logged and dropped without touching the UI thread.
        if (TextUtils.isEmpty(script)) {
            SdkLog.error("run js fail,the string is NULL");
            return;
        }
        SdkLog.enqueue("run javascript: ", script);
        // WebView methods must run on the UI thread, so the script is posted there even when runJs
        // is called from elsewhere.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // The null callback discards whatever value the script returns.
                        evaluateJavascript(script, null);
                    } catch (Exception e) {
                        SdkLog.errorWithCause("run js fail",e);
                        // loadUrl treats the string as a URL, so the fallback only runs it as
                        // script when it is given in javascript: form.
                        loadUrl(script);
                    }
                } else {
                    loadUrl(script);
                }
            }
        });
    }

    public void hideProgressBar() {
        if (!needProgressBar) {
            return;
        }
        SdkLog.debug("hideProgressBar");
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Fed by BridgeChromeClient with values from 0 to 100, which matches the bar's maximum of 100.
     */
    public void setProgress(int progress) {
        if (!needProgressBar) {
            return;
        }
        SdkLog.debug("setProgress.");
        progressBar.setProgress(progress);
    }

    public void showProgressBar(String url) {
        if (!needProgressBar) {
            return;
        }
        progressBar.setVisibility(VISIBLE);
        // Starts the bar at 5 of 100 so it is visible before the first progress report arrives.
        progressBar.setProgress(5);
    }

    /**
     * A bar is created on the first call whatever the flag's value. Later calls only change the
     * flag.
     */
    public void setNeedProgressBar(boolean needProgressBar) {
        this.needProgressBar = needProgressBar;
        if (progressBar != null) {
            return;
        }
        addProgressBar();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        SdkLog.debug("OWebView.onDownloadStart: url=" + url + ", ua=" + userAgent + ", desc=" + contentDisposition +
                ", mime=" + mimeType + ", len=" + contentLength);
        // Builds the file name from the URL, Content-Disposition and MIME type. With prefix "ow"
        // and a guessed name of "app.apk", the target becomes "ow_app.apk".
        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        String targetFname = AppConfig.getInstance().downloadFilePrefix + "_" + guessFileName;
        Intent.startDownload(url, targetFname, targetFname, guessFileName, "owebview", "0000", false, 0);
    }

    private void addProgressBar() {
        SdkLog.debug("addProgressBar");
        // Horizontal style so setProgress draws a filling bar rather than a spinner.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setBackgroundColor(Color.parseColor("#dedede"));
        progressBar.setProgressDrawable(new ColorDrawable(Color.parseColor("#00a4ff")));

        // full width, 10dp high
        addView(progressBar, LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(getContext(), 10.0F));
    }

    @Override
    public void destroy() {
        // Child views, including the progress bar, are detached before the WebView itself is torn
        // down.
        removeAllViewsInLayout();
        clearConfigCallback();
        if (ready) {
            restoreAccessibility();
            super.destroy();
        }
    }

    private void clearConfigCallback() {

        // clears the static sConfigCallback reference kept by older WebView versions

        try {
            // Below API 16 the static field is reached through the mWebViewCore and mBrowserFrame
            // field types. From API 16 to 18 it is looked up on BrowserFrame directly. From KitKat
            // on nothing is done. Any reflection failure is printed and ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                Field mWebViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
                Field mBrowserFrameField = mWebViewCoreField.getType().getDeclaredField("mBrowserFrame");
                Field sConfigCallbackField = mBrowserFrameField.getType().getDeclaredField("sConfigCallback");
                sConfigCallbackField.setAccessible(true);
                // The field is static, so it is set with a null instance.
                sConfigCallbackField.set(null, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return;
            } else {
                Class<?> browserFrameCls = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallback = browserFrameCls.getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private boolean isAccessibilityEnabled() {
        boolean isAccessibilityEnabled = false;
        // A missing service counts as disabled.
        AccessibilityManager manager = (AccessibilityManager) AndroidUtil.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            isAccessibilityEnabled = true;
        }
        return isAccessibilityEnabled;
    }

    private void setAccessibilityEnabled(boolean enabled) {
        try {
            AccessibilityManager manager = (AccessibilityManager) AndroidUtil.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager == null) {
                return;
            }
            // setAccessibilityState is looked up on the manager's runtime class and called through
            // reflection. A null manager or any failure leaves the state unchanged.
            Method setStateMethod = manager.getClass().getDeclaredMethod("setAccessibilityState", boolean.class);
            setStateMethod.setAccessible(true);
            setStateMethod.invoke(manager, enabled);
            setStateMethod.setAccessible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void restoreAccessibility() {
        if (accessibilityWasEnabled != null) {
            setAccessibilityEnabled(accessibilityWasEnabled);
        }
    }
}
