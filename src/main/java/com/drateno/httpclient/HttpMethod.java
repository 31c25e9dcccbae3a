/*
 * HttpExecutor passes name() to setRequestMethod, so each constant must be spelled as an HTTP
 * verb.
 */
package com.drateno.httpclient;

public enum HttpMethod {
    GET,
    POST
}
