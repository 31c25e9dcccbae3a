// Stand-in for the Oneway SDK's JavaScript interface "webviewbridge" (not the real SDK). The page calls
// handleInvocation with [[host, method, [params], id], ...]: the calls run through a JsBridge, and their results
// go back to the page as window.nativebridge.handleCallback([[id, status, error, [params]], ...]).
// handleCallback(id, status, "[params]") answers the JsCallback registered under that id.
package mobi.oneway.sdk.bridge;

import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class WebViewBridgeInterface {

    @JavascriptInterface
    public void handleInvocation(String calls) throws JSONException {
        final JsBridge bridge = new JsBridge();
        CallbackRegistry.getInstance().addBridge(bridge);
        JSONArray list = new JSONArray(calls);
        for (int i = 0; i < list.length(); i++) {
            JSONArray call = list.getJSONArray(i);
            final String id = call.getString(3);
            bridge.queueCall(call.getString(0), call.getString(1), toArray(call.getJSONArray(2)), new ResultCallback() {
                @Override
                public void onResult(CallResult result) {
                    bridge.queueCommand(result.getStatus(), result.getError(), id, result.getParams());
                }
            });
        }
        while (bridge.runNextCall()) {
        }
        JSONArray results = new JSONArray();
        for (ArrayList<Object> command : bridge.getPendingCommands()) {
            Object[] idAndParams = (Object[]) command.get(2);
            results.put(new JSONArray().put(idAndParams[0]).put(command.get(0).toString())
                    .put(String.valueOf(command.get(1))).put(JSONObject.wrap(idAndParams[1])));
        }
        CallbackRegistry.getInstance().getWebView().runJs("javascript:window.nativebridge.handleCallback(" + results + ")");
        bridge.destroy();
    }

    @JavascriptInterface
    public void handleCallback(String id, String status, String params) throws JSONException {
        CallbackRegistry.getInstance().getCallback(id).dispatch(status, toArray(new JSONArray(params)));
    }

    private static Object[] toArray(JSONArray list) {
        Object[] items = new Object[list.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.opt(i);
        }
        return items;
    }
}
