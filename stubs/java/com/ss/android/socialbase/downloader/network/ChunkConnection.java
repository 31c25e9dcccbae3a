// Stand-in for the Toutiao SDK's download library (not the real SDK): an HTTP connection a download reads from.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ChunkConnection {
    private final HttpURLConnection connection;

    public ChunkConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void close() {
        connection.disconnect();
    }
}
