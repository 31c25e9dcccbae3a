/*
 * Static holder of the HttpSettings that RequestQueue.add reads. initialize must run before any
 * request is added, or getSettings throws IllegalStateException. A later initialize applies only
 * to requests added after it.
 */
package com.drateno.network;

/**
 * Process-wide entry of the HTTP library: holds the settings that request queues run with.
 */
public final class HttpClient {
    private static HttpSettings settings;

    private HttpClient() {
    }

    public static void initialize(HttpSettings httpSettings) {
        settings = httpSettings;
    }

    public static HttpSettings getSettings() {
        if (settings == null) {
            throw new IllegalStateException("HttpClient.initialize must be called first");
        }
        return settings;
    }
}
