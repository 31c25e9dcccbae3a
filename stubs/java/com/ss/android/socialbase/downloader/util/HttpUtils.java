// Stand-in for the Toutiao SDK's download library (not the real SDK): HTTP helpers.
package com.ss.android.socialbase.downloader.util;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
    /** The task's extra headers; the stand-in adds none of its own. */
    public static List<HttpHeader> buildRequestHeaders(List<HttpHeader> extraHeaders, Object headerOption, DownloadInfo info) {
        List<HttpHeader> headers = new ArrayList<>();
        if (extraHeaders != null) {
            headers.addAll(extraHeaders);
        }
        return headers;
    }

    public static boolean isResponseSuccess(int code) {
        return code >= 200 && code < 300;
    }
}
