/*
 * Listener passed to RequestQueue.add; the id lets one listener tell several requests apart.
 */
package com.drateno.network.request;

/**
 * Receives the result of a queued request, with the id it was added under, on the main thread.
 */
public interface ResponseListener<T> {
    void onSuccess(int id, HttpResult<T> result);

    void onFailure(int id, HttpResult<T> result);
}
