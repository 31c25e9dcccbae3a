/*
 * Checks the page-to-native bridge that BridgeWebView installs under the name webviewbridge. A
 * batch of page calls is dispatched to native methods, and every result returns in one
 * handleCallback script. A page answer reaches a registered JsCallback once, after which it is
 * removed. Construction turns on web-contents debugging only for debuggable apps and adds no
 * bridge below API 17.
 */
package mobi.oneway.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * Set by answered when the page's answer is delivered through the JsCallback.
     */
    private List<Object> answer;

    /**
     * Public so getMethod can find it by reflection. It receives the status and the first value of
     * the page's answer.
     */
    public void answered(CallStatus status, String value) {
        answer = Arrays.<Object>asList(status, value);
    }

    private WebViewBridgeInterface pageBridge() {
        // Each call registers a fresh view with the shared registry, so results are evaluated on
        // that view. The page-side object is then read back from the shadow.
        BridgeWebView view = new BridgeWebView(Robolectric.buildActivity(Activity.class).setup().get());
        CallbackRegistry.getInstance().setWebView(view);
        return (WebViewBridgeInterface) shadowOf(view).getJavascriptInterface("webviewbridge");
    }

    @Test
    public void pageCallReachesPortMethodAndItsResultGoesBack() throws Exception {
        // Each entry is a class, a method, an argument list and a callback id. c1 calls em with
        // two strings, c2 names a method that does not exist, and c3 gives setShowTimeout an
        // argument it cannot use.
        pageBridge().handleInvocation("[[\"Kit\",\"em\",[\"a\",\"bc\"],\"c1\"],[\"Kit\",\"nope\",[],\"c2\"],"
                + "[\"Kit\",\"setShowTimeout\",[\"soon\"],\"c3\"]]");

        String script = shadowOf(CallbackRegistry.getInstance().getWebView()).getLastEvaluatedJavascript();
        String prefix = "javascript:window.nativebridge.handleCallback(";
        assertEquals(prefix, script.substring(0, prefix.length()));
        // Stripping the prefix and the final parenthesis leaves a JSON array with one result per
        // call, in call order.
        JSONArray results = new JSONArray(script.substring(prefix.length(), script.length() - 1));
        // em's result is the same upper-case digest that HashUtil.md5("abc") gives in the helper
        // tests, and the third field is the string null.
        assertEquals("[\"c1\",\"OK\",\"null\",[\"900150983CD24FB0D6963F7D28E17F72\"]]", results.getString(0));
        // An unknown method yields ERROR with METHOD_NOT_FOUND, carrying the class and method
        // names as its data.
        assertEquals("[\"c2\",\"ERROR\",\"METHOD_NOT_FOUND\",[\"Kit\",\"nope\"]]", results.getString(1));
        assertEquals("INVOCATION_FAILED", results.getJSONArray(2).getString(2));
    }

    @Test
    public void pageAnswerReachesJsCallbackOnce() throws Exception {
        // Wraps the answered method with this test as its receiver. The page quotes the callback's
        // name to reach it.
        JsCallback callback = new JsCallback(getClass().getMethod("answered", CallStatus.class, String.class), this);
        CallbackRegistry.getInstance().addCallback(callback);

        pageBridge().handleCallback(callback.getName(), "OK", "[\"done\"]");

        assertEquals(Arrays.<Object>asList(CallStatus.OK, "done"), answer);
        // An answered callback is removed, so a second answer under the same name would find
        // nothing.
        assertNull(CallbackRegistry.getInstance().getCallback(callback.getName()));
    }

    /**
     * Shadow that stores the value passed to setWebContentsDebuggingEnabled instead of calling the
     * platform.
     */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * Static, so each check reads the value left by the most recent construction.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void pageIsDebuggableInDebugBuildsOnlyAndBridgeNeedsApi17() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing FLAG_DEBUGGABLE makes the next view see a non-debuggable app.
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        new BridgeWebView(activity);
        assertFalse(DebuggingWebView.debugging);
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new BridgeWebView(activity);
        assertTrue(DebuggingWebView.debugging);

        int sdk = Build.VERSION.SDK_INT;
        // Fakes SDK_INT as JELLY_BEAN, which is API 16. The real level is restored in finally so
        // later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
        try {
            assertNull(shadowOf(new BridgeWebView(activity)).getJavascriptInterface("webviewbridge"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
