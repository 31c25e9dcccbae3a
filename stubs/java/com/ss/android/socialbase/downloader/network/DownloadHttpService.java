// Stand-in for the Toutiao SDK's download library (not the real SDK): an HTTP client for downloads.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.List;

public interface DownloadHttpService {
    DownloadHttpConnection openConnection(int id, String url, List<HttpHeader> headers);
}
