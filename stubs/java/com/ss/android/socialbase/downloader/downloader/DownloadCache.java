// Stand-in for the Toutiao SDK's download library (not the real SDK): the store of download records.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadCache {
    DownloadInfo getDownloadInfo(int id);

    List<DownloadInfo> getDownloadInfoList(String url);

    List<DownloadChunk> getDownloadChunks(int id);

    void removeAllChunks(int id);

    void addChunk(DownloadChunk chunk);

    void updateChunk(int id, int status, long currentBytes);

    DownloadInfo updateDownloadStatus(int id, int status);

    boolean saveDownloadInfo(DownloadInfo info);

    boolean removeDownloadInfo(int id);

    void updateDownloadInfo(DownloadInfo info);

    DownloadInfo onTaskPrepare(int id);

    DownloadInfo onTaskConnected(int id, long totalBytes, String eTag, String contentDisposition);

    DownloadInfo onTaskProgress(int id, long currentBytes);

    DownloadInfo onTaskFailed(int id, long currentBytes);

    DownloadInfo onTaskCanceled(int id);

    DownloadInfo onTaskPaused(int id, long currentBytes);

    DownloadInfo onTaskSucceeded(int id, long totalBytes);

    DownloadInfo onTaskRetry(int id);
}
