// Stand-in for the Toutiao SDK's download library (not the real SDK): an HTTP response: body, header, status code, close.
package com.ss.android.socialbase.downloader.h;

import java.io.InputStream;

public interface d {
    InputStream a();

    String a(String name);

    int b();

    void c();
}
