/*
 * Handles page navigation, errors and SSL problems for a BridgeWebView. Page start and finish show
 * and hide the view's progress bar. In any mode other than 0, http and https links reload inside
 * the same view, while other schemes open as an ACTION_VIEW intent from the view's Activity. On an
 * SSL error the user picks, in a dialog, whether to proceed.
 */
package mobi.oneway.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

import mobi.oneway.sdk.common.support.SdkLog;
import mobi.oneway.sdk.data.AppConfig;
import mobi.oneway.sdk.utils.ViewUtils;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * Zero hands all navigation back to the WebView. Any other value turns on the URL routing in
     * shouldOverrideUrlLoading.
     */
    private int mode;
    /**
     * Consulted only when the view has no Activity. While it is null, resolveActivity returns
     * null.
     */
    private WeakReference<Activity> activityRef;

    public BridgeWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SdkLog.debug("onPageStarted:" + url);
        BridgeWebView bridgeWebView = (BridgeWebView) view;
        bridgeWebView.showProgressBar(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        SdkLog.debug("onPageFinished: " + url);

        BridgeWebView bridgeWebView = (BridgeWebView) view;
        bridgeWebView.hideProgressBar();



    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SdkLog.debug("Trying to load url: " + url);
        BridgeWebView bridgeWebView = (BridgeWebView) view;
        // mode 0 leaves every url to the WebView itself
        if (mode == 0) {
            return false;
        }
        // Returning true tells the WebView the URL was handled here. Returning false lets it load
        // the URL itself.
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            return loadInWebView(bridgeWebView, url);
        } else {
            return openExternal(bridgeWebView, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only logs the request. The default response of null lets the WebView fetch it normally.
        SdkLog.enqueue("Intercept Request: ", url);
        return super.shouldInterceptRequest(view, url);
    }

    private boolean loadInWebView(BridgeWebView bridgeWebView, String url) {
        // Loading the URL here and returning true keeps navigation in this view.
        bridgeWebView.loadUrl(url);
        return true;
    }

    private boolean openExternal(BridgeWebView bridgeWebView, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the intent start from any context. SINGLE_TOP reuses a matching
            // activity already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Activity activity = resolveActivity(bridgeWebView);
            // With no Activity, false is returned and the WebView tries the URL itself.
            if (activity == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // For example, an unhandled scheme with no matching app ends here and the WebView
            // tries the URL itself.
            return false;
        }
    }

    @Override
    @Deprecated
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        SdkLog.error("webviewClient.onReceivedError: errorCode:" +
                errorCode + ", description: " + description + ", failingUrl:" + failingUrl);

    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        try {
            // Without a live Activity no dialog can be shown, so the method returns without
            // asking.
            Activity activity = ViewUtils.getActivity(view);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // The message and both button labels come from AppConfig.
            builder.setMessage(AppConfig.getInstance().sslErrorMessage);

            builder.setPositiveButton(AppConfig.getInstance().sslProceedText, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Proceed continues loading despite the certificate error. Cancel stops the
                    // load.
                    handler.proceed();
                }
            });

            builder.setNegativeButton(AppConfig.getInstance().sslCancelText, new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private Activity resolveActivity(BridgeWebView bridgeWebView) {
        Activity activity;
        // The view's own Activity is preferred over the stored weak reference.
        if (bridgeWebView != null && (activity = ViewUtils.getActivity(bridgeWebView)) != null) {
            return activity;
        }
        if (activityRef == null) return null;
        return activityRef.get();
    }


}
