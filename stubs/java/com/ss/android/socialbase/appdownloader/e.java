// Stand-in for the Toutiao SDK's download library (not the real SDK): the app downloader's lookup of stored downloads. The stand-in keeps no stored downloads.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.g.c;

public class e {
    private static final e INSTANCE = new e();

    public static e h() {
        return INSTANCE;
    }

    public c a(Context context, String url) {
        return null;
    }
}
