/*
 * Base class for the downloader's HTTP fetchers. It holds the caller's Context behind a weak
 * reference, so a fetcher never keeps that Context alive on its own.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import android.content.Context;

import com.ss.android.socialbase.downloader.h.e;

import java.lang.ref.WeakReference;

abstract public class AbstractHttpFetcher implements e {

    protected final WeakReference<Context> contextRef;

    public AbstractHttpFetcher(Context context) {
        contextRef = new WeakReference<>(context);
    }
}
