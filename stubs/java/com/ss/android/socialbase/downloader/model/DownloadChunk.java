// Stand-in for the Toutiao SDK's download library (not the real SDK): one part of a download.
package com.ss.android.socialbase.downloader.model;

public interface DownloadChunk {
    /** The id of the download it belongs to. */
    int getId();
}
