// Stand-in for the Oneway SDK's bridge registry (not the real SDK): the SDK's web view, its live bridges, the
// JsCallbacks waiting for the page by name, the page's load and init state, and events sent to the page as
// window.nativebridge.handleEvent([type, name, params...]).
package mobi.oneway.sdk.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mobi.oneway.sdk.common.api.EventName;
import mobi.oneway.sdk.common.api.EventType;
import mobi.oneway.sdk.core.AdConfig;

public class CallbackRegistry {

    public static String userAgent;

    private static final CallbackRegistry instance = new CallbackRegistry();

    private final Map<String, JsCallback> callbacks = new ConcurrentHashMap<>();
    private final Set<JsBridge> bridges = ConcurrentHashMap.newKeySet();
    private final AdConfig adConfig = new AdConfig();
    private BridgeWebView webView;
    boolean loaded;
    boolean initialized;

    public static CallbackRegistry getInstance() {
        return instance;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setWebView(BridgeWebView view) {
        webView = view;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setLoaded(boolean value) {
        loaded = value;
    }

    public void setInitialized(boolean value) {
        initialized = value;
    }

    void addBridge(JsBridge bridge) {
        bridges.add(bridge);
    }

    void removeBridge(JsBridge bridge) {
        bridges.remove(bridge);
    }

    void addCallback(JsCallback callback) {
        callbacks.put(callback.getName(), callback);
    }

    JsCallback getCallback(String name) {
        return callbacks.get(name);
    }

    void removeCallback(JsCallback callback) {
        callbacks.remove(callback.getName());
    }

    public void report(EventType type, EventName name, Object... params) {
        if (webView == null) {
            return;
        }
        JSONArray event = new JSONArray().put(type.name()).put(name.name());
        for (Object param : params) {
            event.put(JSONObject.wrap(param));
        }
        webView.runJs("javascript:window.nativebridge.handleEvent(" + event + ")");
    }
}
