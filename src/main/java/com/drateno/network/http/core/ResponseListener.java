package com.drateno.network.http.core;

import com.drateno.http.core.HttpResponse2;

/**
 * Receives a parsed response of the online config or CDN request.
 */
public interface ResponseListener {
    void onResponse(HttpResponse2 response);
}
