// Stand-in for the Toutiao SDK's download library (not the real SDK): download helpers.
package com.ss.android.socialbase.downloader.utils;

import android.net.Uri;
import android.os.Looper;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public class DownloadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void deleteDownloadFiles(DownloadInfo info) {
        new File(info.getSavePath(), info.getName()).delete();
    }

    /** Percent-encodes what a header may not carry (outside printable ASCII). */
    public static String encodeHeaderValue(String value) {
        return Uri.encode(value, " !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~");
    }
}
