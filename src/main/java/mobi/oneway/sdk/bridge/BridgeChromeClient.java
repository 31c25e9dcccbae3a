/*
 * Forwards the WebView's page-load progress to the BridgeWebView's progress bar and logs
 * JavaScript console messages, trimming the source path down to its file name.
 */
package mobi.oneway.sdk.bridge;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

import mobi.oneway.sdk.common.support.SdkLog;

public class BridgeChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The cast assumes every WebView using this client is a BridgeWebView; any other view
        // throws ClassCastException here.
        BridgeWebView bridgeWebView = (BridgeWebView) view;
        bridgeWebView.setProgress(newProgress);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        String src = sourceID;
        try {
            src = new File(sourceID).getName();
        } catch (Exception e) {
            SdkLog.errorWithCause("console exception", e);
        }
        // Console messages are logged only below KitKat; on later versions this method only trims
        // the source name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            SdkLog.debug("JavaScript (" +
                    "sourceId=" + src +
                    ", line=" + lineNumber +
                    "): " + message
            );
        }


    }
}
