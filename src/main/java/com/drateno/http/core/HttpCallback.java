/*
 * Callers implement both methods; each receives the HttpResult typed by T.
 */
package com.drateno.http.core;

import com.drateno.network.request.HttpResult;

/**
 * Result callback of HttpManager.sendRequest, without the request id.
 */
public interface HttpCallback<T> {
    void onSuccess(HttpResult<T> result);

    void onFailure(HttpResult<T> result);
}
