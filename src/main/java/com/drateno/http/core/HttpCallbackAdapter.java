/*
 * Bridges the network library's listener to the SDK's HttpCallback. Success and failure each pass
 * the result straight on and drop the request id. A null callback makes both of them do nothing.
 */
package com.drateno.http.core;

import com.drateno.network.request.HttpRequest;
import com.drateno.network.request.HttpResult;
import com.drateno.network.request.ResponseListener;

/**
 * @ClassName HttpCallbackAdapter
 * @Description 转换回调监听
 */
public final class HttpCallbackAdapter<T> implements ResponseListener<T> {
    private HttpRequest<?> request;     // 请求对象
    private HttpCallback<T> callback;   // 自定义回调对象，该回调接口不含ID值

    public HttpCallbackAdapter(HttpRequest<?> request, HttpCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int id, HttpResult<T> result) {
        // The id argument is never used, so callbacks cannot tell requests apart by id.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(int id, HttpResult<T> result) {
        if (callback != null) {
            callback.onFailure(result);
        }
    }
}
