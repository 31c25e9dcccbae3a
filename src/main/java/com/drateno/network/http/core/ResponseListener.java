/*
 * Single-method listener that receives the HttpResponse of a finished request.
 */
package com.drateno.network.http.core;

import com.drateno.http.core.HttpResponse;

/**
 * Receives a parsed response of the online config or CDN request.
 */
public interface ResponseListener {
    void onResponse(HttpResponse response);
}
