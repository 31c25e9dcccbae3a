// Stand-in for the Toutiao SDK's download library (not the real SDK): the downloader's public face.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    public List<DownloadInfo> getDownloadInfoList(String mimeType) {
        return DownloadComponentManager.getDownloadCache().getDownloadInfoList(mimeType);
    }
}
