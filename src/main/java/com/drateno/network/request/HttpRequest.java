/*
 * Plain request holder read by HttpExecutor. The URL and method are fixed at construction; body
 * and content type are set together and stay null until then. T only types the result, since
 * HttpExecutor always reads text.
 */
package com.drateno.network.request;

import com.drateno.httpclient.HttpMethod;

/**
 * One HTTP request: url, method and an optional text body.
 */
public class HttpRequest<T> {
    private final String url;
    private final HttpMethod method;
    private String body;
    private String contentType;

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Body and type are replaced together, so a null body also clears the content type.
     */
    public void setBody(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
