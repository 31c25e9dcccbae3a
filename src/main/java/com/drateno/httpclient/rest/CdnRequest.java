/*
 * A String request fixed to GET. It takes only the URL and has no body unless setBody is called.
 */
package com.drateno.httpclient.rest;

import com.drateno.httpclient.HttpMethod;
import com.drateno.network.request.HttpRequest;

/**
 * GET of a static config file from the CDN.
 */
public class CdnRequest extends HttpRequest<String> {
    public CdnRequest(String url) {
        super(url, HttpMethod.GET);
    }
}
