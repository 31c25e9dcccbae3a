// Stand-in for the Toutiao SDK's download library (not the real SDK): the records' SQLite copy. The stand-in keeps nothing on disk: it loads no rows and
// reports ready at once, and its writes keep nothing.
package com.ss.android.socialbase.downloader.db;

import android.util.SparseArray;

import com.ss.android.downloadlib.core.callback.InitCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public class SqlDownloadCache {
    public void init(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunks, InitCallback callback) {
        callback.onReady();
    }

    public void saveDownloadInfo(DownloadInfo info) {
    }

    public void updateDownloadInfo(DownloadInfo info) {
    }

    public void removeDownloadInfo(int id) {
    }

    public void addChunk(DownloadChunk chunk) {
    }

    public void updateChunk(int id, int status, long currentBytes) {
    }

    public void removeAllChunks(int id) {
    }

    public void syncTask(int id, DownloadCache from) {
    }
}
