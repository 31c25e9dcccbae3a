// Stand-in for the Toutiao SDK's download library (not the real SDK): the records kept in memory.
package com.ss.android.socialbase.downloader.cache;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

class MemoryDownloadCache implements DownloadCache {
    private final SparseArray<DownloadInfo> infos = new SparseArray<>();
    private final SparseArray<List<DownloadChunk>> chunks = new SparseArray<>();

    SparseArray<DownloadInfo> getDownloadInfoMap() {
        return infos;
    }

    SparseArray<List<DownloadChunk>> getChunkListMap() {
        return chunks;
    }

    @Override
    public synchronized DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    /** The records of the given url. */
    @Override
    public synchronized List<DownloadInfo> getDownloadInfoList(String url) {
        List<DownloadInfo> list = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            if (infos.valueAt(i).getUrl().equals(url)) {
                list.add(infos.valueAt(i));
            }
        }
        return list;
    }

    @Override
    public synchronized List<DownloadChunk> getDownloadChunks(int id) {
        return chunks.get(id);
    }

    @Override
    public synchronized void removeAllChunks(int id) {
        chunks.remove(id);
    }

    @Override
    public synchronized void addChunk(DownloadChunk chunk) {
        List<DownloadChunk> list = chunks.get(chunk.getId());
        if (list == null) {
            list = new ArrayList<>();
            chunks.put(chunk.getId(), list);
        }
        list.add(chunk);
    }

    /** The stand-in's chunks carry no progress of their own. */
    @Override
    public void updateChunk(int id, int status, long currentBytes) {
    }

    @Override
    public synchronized DownloadInfo updateDownloadStatus(int id, int status) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setStatus(status);
        }
        return info;
    }

    @Override
    public synchronized boolean saveDownloadInfo(DownloadInfo info) {
        boolean added = infos.get(info.getId()) == null;
        infos.put(info.getId(), info);
        return added;
    }

    @Override
    public synchronized boolean removeDownloadInfo(int id) {
        boolean had = infos.get(id) != null;
        infos.remove(id);
        return had;
    }

    @Override
    public synchronized void updateDownloadInfo(DownloadInfo info) {
        infos.put(info.getId(), info);
    }

    @Override
    public DownloadInfo onTaskPrepare(int id) {
        return updateDownloadStatus(id, 1);
    }

    @Override
    public DownloadInfo onTaskConnected(int id, long totalBytes, String eTag, String contentDisposition) {
        return updateDownloadStatus(id, 2);
    }

    @Override
    public synchronized DownloadInfo onTaskProgress(int id, long currentBytes) {
        DownloadInfo info = updateDownloadStatus(id, 4);
        if (info != null) {
            info.setCurBytes(currentBytes);
        }
        return info;
    }

    @Override
    public synchronized DownloadInfo onTaskFailed(int id, long currentBytes) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setCurBytes(currentBytes);
            info.setFailed();
        }
        return info;
    }

    @Override
    public DownloadInfo onTaskCanceled(int id) {
        return updateDownloadStatus(id, -4);
    }

    @Override
    public DownloadInfo onTaskPaused(int id, long currentBytes) {
        return updateDownloadStatus(id, -2);
    }

    @Override
    public DownloadInfo onTaskSucceeded(int id, long totalBytes) {
        return updateDownloadStatus(id, -3);
    }

    @Override
    public DownloadInfo onTaskRetry(int id) {
        return updateDownloadStatus(id, 5);
    }
}
