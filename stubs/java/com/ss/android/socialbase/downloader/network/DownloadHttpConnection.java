// Stand-in for the Toutiao SDK's download library (not the real SDK): an open HTTP response.
package com.ss.android.socialbase.downloader.network;

import java.io.InputStream;

public interface DownloadHttpConnection {
    InputStream getStream();

    String getHeader(String name);

    int getStatusCode();

    void close();
}
