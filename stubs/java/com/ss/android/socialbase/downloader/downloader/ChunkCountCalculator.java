// Stand-in for the Toutiao SDK's download library (not the real SDK): how many parts a download is split into.
package com.ss.android.socialbase.downloader.downloader;

public interface ChunkCountCalculator {
    int getChunkCount(long totalBytes);
}
