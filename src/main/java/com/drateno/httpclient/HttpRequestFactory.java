/*
 * Builds a String-typed request with no body; callers add one with setBody.
 */
package com.drateno.httpclient;

import com.drateno.network.request.HttpRequest;

public final class HttpRequestFactory {
    private HttpRequestFactory() {
    }

    public static HttpRequest<String> create(String url, HttpMethod method) {
        return new HttpRequest<String>(url, method);
    }
}
