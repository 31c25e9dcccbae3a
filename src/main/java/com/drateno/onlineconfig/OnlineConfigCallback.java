/*
 * Connects HttpManager callbacks to a ResponseListener. Success and failure alike are turned into
 * an HttpResponse by parseResponse and handed to the same handler. The handler then has to tell
 * the two cases apart from the response alone.
 */
package com.drateno.onlineconfig;

import com.drateno.network.request.HttpResult;
import com.drateno.http.core.HttpCallback;
import com.drateno.http.core.HttpManager;
import com.drateno.http.core.HttpResponse;
import com.drateno.network.http.core.ResponseListener;
import com.drateno.sdk.core.Logger;

final class OnlineConfigCallback implements HttpCallback<String> {
    private OnlineConfig owner = null;
    private ResponseListener handler = null;

    OnlineConfigCallback(OnlineConfig owner, ResponseListener handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(HttpResult<String> result) {
        Logger.logDebug("AcmeGetOnlineConfig" + "  " + "获取到在线参数===" + result.getBody());
        final HttpResponse response = HttpManager.getInstance().parseResponse(
                1, result);
        handler.onResponse(response);
    }

    @Override
    public final void onFailure(HttpResult<String> result) {
        final HttpResponse response = HttpManager.getInstance().parseResponse(
                1, result);
        // Because failures reach the same handler, the handler's own checks, such as
        // OnlineConfigResponseHandler's null-body path, decide what a failed request leads to.
        handler.onResponse(response);
    }
}
