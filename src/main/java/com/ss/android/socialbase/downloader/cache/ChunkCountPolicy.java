/*
 * Picks how many chunks a download is split into from its size: under 10 MiB gives 1, under 50 MiB
 * 2, under 100 MiB 3, otherwise 4. Exactly 10 MiB already gives 2, and a zero or negative size
 * gives 1.
 */
package com.ss.android.socialbase.downloader.cache;

import com.ss.android.socialbase.downloader.downloader.ChunkCountCalculator;

public final class ChunkCountPolicy implements ChunkCountCalculator {

    @Override
    public final int getChunkCount(long totalBytes) {
        if (totalBytes < 10 * 1024 * 1024) {
            return 1;
        } else if (totalBytes < 50 * 1024 * 1024) {
            return 2;
        } else if (totalBytes < 100 * 1024 * 1024) {
            return 3;
        } else {
            return 4;
        }

    }
}
