// Stand-in for the Toutiao SDK's download library (not the real SDK): retry decisions.
package com.ss.android.socialbase.downloader.exception;

public class DownloadErrorCode {
    /** Give up, without retrying. */
    public static final int STOP = -1;
}
