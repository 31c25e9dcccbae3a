// Stand-in for the Toutiao SDK's download library (not the real SDK): an HTTP fetcher.
package com.ss.android.socialbase.downloader.h;

import com.ss.android.socialbase.downloader.g.f;

import java.util.List;

public interface e {
    d a(int method, String url, List<f> headers) throws Throwable;
}
