/*
 * Immutable result; get and getBody return the same body.
 */
package com.drateno.network.request;

/**
 * The outcome of one request: the HTTP status (0 when no answer came), the body and the exception
 * that stopped it, if any.
 */
public final class HttpResult<T> {
    private final int responseCode;
    private final T body;
    private final Exception exception;

    public HttpResult(int responseCode, T body, Exception exception) {
        this.responseCode = responseCode;
        this.body = body;
        this.exception = exception;
    }

    /**
     * Success needs no exception and a 2xx code: 204 succeeds, while 304 or 0 fails.
     */
    public boolean isSucceed() {
        return exception == null && responseCode >= 200 && responseCode < 300;
    }

    public T get() {
        return body;
    }

    public T getBody() {
        return body;
    }
}
