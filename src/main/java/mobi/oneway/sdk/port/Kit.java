/*
 * Gives the ad web page its bridge calls into the SDK: a start-up handshake, logging and debug
 * settings, encoding, hashing and cipher helpers, and reading a file inside the SDK folder. The
 * page calls loadComplete first, which marks the registry loaded, captures the WebView user agent
 * and returns the config values. initComplete then enables the SDK, marks it initialized and
 * starts SdkInitializer. The helpers never throw into the page; failures come back as strings.
 */
package mobi.oneway.sdk.port;

import android.webkit.WebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import mobi.oneway.sdk.bridge.CallbackRegistry;
import mobi.oneway.sdk.common.api.JsExposed;
import mobi.oneway.sdk.common.support.CodecUtils;
import mobi.oneway.sdk.common.support.CryptoUtils;
import mobi.oneway.sdk.common.support.FileUtil;
import mobi.oneway.sdk.common.support.HashUtil;
import mobi.oneway.sdk.common.support.SdkLog;
import mobi.oneway.sdk.common.support.ThreadUtils;
import mobi.oneway.sdk.core.AdConfig;
import mobi.oneway.sdk.core.AppContext;
import mobi.oneway.sdk.core.SdkInitializer;
import mobi.oneway.sdk.core.SdkSettings;
import mobi.oneway.sdk.manager.SdkManager;

public class Kit {

    @JsExposed
    public static Object[] loadComplete() {
        SdkLog.debug("kit loadComplete");
        final CallbackRegistry callbackRegistry = CallbackRegistry.getInstance();
        if (callbackRegistry == null) {
            return new Object[]{};
        }
        callbackRegistry.setLoaded(true);
        // WebView methods must run on the main thread, so CallbackRegistry.userAgent is filled in
        // only later, and not at all when no WebView is set.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = callbackRegistry.getWebView();
                if (webView == null) return;
                CallbackRegistry.userAgent = webView.getSettings().getUserAgentString();
            }
        });
        AdConfig ad = callbackRegistry.getAdConfig();
        int sdkVersionCode = 213;
        String sdkVersionName = "2.1.3";
        return new Object[]{
                AppContext.getAppId(), AppContext.getAppName(), AppContext.getChannel(), sdkVersionCode, sdkVersionName, AppContext.getVersion(),
                ad.getAdId(), ad.getTimeout(), ad.getRetryCount(), ad.getCacheSize(),
        };
    }

    /**
     * Nothing guards against a repeated call, so each call reaches SdkInitializer.start again.
     */
    @JsExposed
    public static void initComplete() {
        SdkLog.debug("kit initComplete");
        SdkSettings.setEnabled(true);
        CallbackRegistry.getInstance().setInitialized(true);
        SdkInitializer.start();
    }

    @JsExposed
    public static void logError(String message) {
        SdkLog.error(message);
    }

    /**
     * A null from the bridge unboxes into a NullPointerException, and the same holds for
     * setDebugMode.
     */
    @JsExposed
    public static void setShowTimeout(Integer timeout) {
        SdkSettings.setShowTimeout(timeout.intValue());
    }

    @JsExposed
    public static void setDebugMode(Boolean debug) {
        SdkLog.setDebugEnabled(debug.booleanValue());
    }

    @JsExposed
    public static boolean getDebugMode() {
        return SdkLog.isDebugEnabled();
    }

    @JsExposed
    public static void logWarning(String message) {
        SdkLog.warn(message);
    }

    @JsExposed
    public static void logInfo(String message) {
        SdkLog.info(message);
    }

    @JsExposed
    public static void logDebug(String message) {
        SdkLog.debug(message);
    }

    @JsExposed
    public static void reinitialize() {
        SdkManager.reset();
    }

    /**
     * Passes iv before password to encrypt, while da passes password before iv to decrypt; any
     * exception is logged and comes back as the string "error".
     */
    @JsExposed
    public static String ea(String content, String password, String iv) {
        try {
            return CryptoUtils.encrypt(content, iv, password);
        } catch (Exception ex) {
            SdkLog.errorWithCause("Exception on ea.", ex);
            return "error";
        }
    }

    @JsExposed
    public static String da(String message, String password, String iv) {
        try {
            return CryptoUtils.decrypt(message, password, iv);
        } catch (Exception ex) {
            SdkLog.errorWithCause("Exception on da.", ex);
            return "error";
        }
    }

    /**
     * Unlike ea and da, the failure result here is the exception's own text rather than "error".
     */
    @JsExposed
    public static String eb(String content) {
        try {
            return CodecUtils.encode(content);
        } catch (UnsupportedEncodingException ex) {
            SdkLog.errorWithCause("Exception on eb.", ex);
            return ex.toString();
        }
    }

    @JsExposed
    public static String db(String content) {
        return CodecUtils.decode(content);
    }

    /**
     * The two parts are joined without a separator before hashing, so ("ab", "c") and ("a", "bc")
     * give the same MD5.
     */
    @JsExposed
    public static String em(String content1, String content2) {
        String content = content1 + content2;
        try {
            return HashUtil.md5(content);
        } catch (UnsupportedEncodingException ex) {
            SdkLog.errorWithCause("Exception on em.", ex);
            return ex.toString();
        }
    }

    @JsExposed
    public static String readFile(String path) {
        try {
            // only files in the SDK's own folder (its log, its downloads) are read
            File dir = FileUtil.getDir(AppContext.getContext(), null, true);
            String file = new File(path).getCanonicalPath();
            // Canonical paths resolve ".." before the check, e.g. a path with "../other" under the
            // folder resolves outside it and is rejected. The appended separator also rejects a
            // sibling such as a folder whose name merely begins with the SDK folder's name.
            if (dir == null || !file.startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(path + " (outside the SDK folder)");
            }
            return FileUtil.readText(file);
        } catch (Throwable t) {
            return t.toString();
        }
    }

}
