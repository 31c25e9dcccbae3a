/*
 * Runnable posted by HttpManager that adds the request to the manager's queue under the given id,
 * wrapping the SDK callback in an HttpCallbackAdapter. The queue must already exist, so init has
 * to run first.
 */
package com.drateno.http.core;

import com.drateno.network.request.HttpRequest;

final class HttpSendTask implements Runnable {
    private HttpManager manager;
    private int type;

    private HttpRequest request;
    private HttpCallback listener;

    HttpSendTask(HttpManager manager, int type, HttpRequest request, HttpCallback listener) {
        this.manager = manager;
        this.type = type;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.queue.add(type, request, new HttpCallbackAdapter(request, listener));
    }
}
