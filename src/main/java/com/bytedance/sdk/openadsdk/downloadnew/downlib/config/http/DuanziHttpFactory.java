/*
 * Maps a DuanziType constant to a new fetcher for the downloader. Each call builds a fresh
 * instance bound to the given Context.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import android.content.Context;

import com.ss.android.socialbase.downloader.h.e;

public class DuanziHttpFactory {

    public static e create(Context context, @DuanziHttpFactory$DuanziType int duanziType) {
        switch (duanziType) {
            // An unknown value falls through to the URL connection case, so create never returns
            // null. TYPE_OK_HTTP also yields a UrlConnectionFetcher.
            default:
            case DuanziHttpFactory$DuanziType.TYPE_URL_CONNECTION:
                return new UrlConnectionFetcher(context);
            case DuanziHttpFactory$DuanziType.TYPE_HTTP_CLIENT:
                return new HttpClientFetcher(context);
            case DuanziHttpFactory$DuanziType.TYPE_OK_HTTP:
                return new UrlConnectionFetcher(context);
        }
    }

}
