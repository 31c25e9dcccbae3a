/*
 * Immutable settings built by Builder: a context, connect and read timeouts in milliseconds, and
 * the HttpExecutor that RequestQueue uses. Builder starts with 10000 ms for both timeouts and a
 * new HttpExecutor. Each setter returns the builder so calls chain, and build copies the current
 * values.
 */
package com.drateno.network;

import android.content.Context;

/**
 * Settings of the HTTP library: timeouts in milliseconds and the executor that performs requests.
 */
public final class HttpSettings {
    final Context context;
    final int connectTimeout;
    final int readTimeout;
    /**
     * Public because RequestQueue, in another package, calls it directly.
     */
    public final HttpExecutor networkExecutor;

    private HttpSettings(Builder builder) {
        this.context = builder.context;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.networkExecutor = builder.networkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        /**
         * Both timeouts default to 10 s; HttpURLConnection treats 0 as no timeout at all.
         */
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private HttpExecutor networkExecutor = new HttpExecutor();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public Builder networkExecutor(HttpExecutor executor) {
            this.networkExecutor = executor;
            return this;
        }

        public HttpSettings build() {
            return new HttpSettings(this);
        }
    }
}
