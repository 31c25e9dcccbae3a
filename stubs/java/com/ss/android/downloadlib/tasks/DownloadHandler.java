// Stand-in for the Toutiao SDK's download library (not the real SDK): the state DownloadInfoTask reconciles.
package com.ss.android.downloadlib.tasks;

import android.content.Context;

import com.ss.android.a.a.b.b;
import com.ss.android.a.a.b.c;
import com.ss.android.a.a.b.d;

import java.util.Map;

public abstract class DownloadHandler {
    c model;
    com.ss.android.socialbase.downloader.g.c info;
    b callback;
    Map<Integer, d> listeners;
    int flag;

    public abstract Context getContext();

    public abstract Object getExtra();
}
