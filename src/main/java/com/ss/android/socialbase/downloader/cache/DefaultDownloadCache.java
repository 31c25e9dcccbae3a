/*
 * Keeps download records and chunks in an in-memory MemoryDownloadCache and mirrors them to SQL
 * through SqlDownloadCache. Reads always go to memory, and most writes reach SQL only once an id
 * is in pendingIds. onTaskPrepare writes the prepared info at once and queues a message on a
 * background handler thread 5 ms later. handleMessage then copies that task from memory to SQL and
 * adds its id to pendingIds, after which updates write through. Failed, paused and succeeded
 * events go through handleDuplicate so that the final state reaches SQL whether or not the queued
 * sync has run, then drop the id from pendingIds.
 */
package com.ss.android.socialbase.downloader.cache;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.db.SqlDownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.ResumeHandler;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public class DefaultDownloadCache implements Handler.Callback, DownloadCache {

    private final SqlDownloadCache delegate;
    private final MemoryDownloadCache store;
    /**
     * Id the handler thread is syncing right now, or 0 when idle; handleDuplicate compares against
     * it.
     */
    private final AtomicInteger currentId = new AtomicInteger();
    /**
     * Ids whose records the handler thread has synced; isPending checks this list to decide
     * whether a write also goes to SQL.
     */
    private final List<Integer> pendingIds;

    /**
     * Download thread parked in handleDuplicate while the handler thread finishes a sync of its
     * task.
     */
    private volatile Thread waitingThread;
    private Handler handler;
    /**
     * Set by CacheCallback when the SQL layer is ready; syncTasks returns early while it is false.
     */
    boolean initialized;
    public DefaultDownloadCache() {
        store = new MemoryDownloadCache();
        delegate = new SqlDownloadCache();
        // Written on the handler thread, read and removed on download threads.
        pendingIds = Collections.synchronizedList(new ArrayList<Integer>());
        initialized = false;
        // The store's maps are handed to the SQL layer together with the callback that marks this
        // cache ready.
        delegate.init(store.getDownloadInfoMap(), store.getChunkListMap(), new CacheCallback(this));
    }
    /**
     * Creates the handler thread on first use; the class-level lock with a second null check keeps
     * two callers from starting two threads.
     */
    private void ensureHandler() {
        if (handler != null) {
            return;
        }
        synchronized (DefaultDownloadCache.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("DefaultDownloadCache");
                thread.start();
                handler = new Handler(thread.getLooper(), this);
            }
        }
    }

    @Override
    public final DownloadInfo onTaskPrepare(int id) {
        DownloadInfo info = store.onTaskPrepare(id);
        delegate.saveDownloadInfo(info);
        ensureHandler();
        if (handler != null) {
            // The message's what is the download id; handleMessage treats every value other than
            // 100 as an id to sync.
            handler.sendEmptyMessageDelayed(id, 5);
        }
        return info;
    }


    /**
     * Collects records, skipping key 0, whose url is in the resume handler's list and passes them
     * to resumeTasks in one call. Nothing happens before initialization, without a resume handler,
     * or when the url list is empty.
     */
    public final void syncTasks() {
        if (!initialized) {
            return;
        }
        SparseArray<DownloadInfo> records = store.getDownloadInfoMap();
        if (records == null) {
            return;
        }
        ResumeHandler resumeHandler = DownloadComponentManager.getResumeHandler();
        if (resumeHandler == null) {
            return;
        }
        List<String> resumeUrls = resumeHandler.getResumeUrls();
        if (resumeUrls.isEmpty()) {
            return;
        }
        List<DownloadInfo> infoList = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            int key = records.keyAt(i);
            if (key != 0) {
                DownloadInfo info = records.get(key);
                if (info != null) {
                    String url = info.getUrl();
                    if (resumeUrls.contains(url)) {
                        infoList.add(info);
                    }
                }
            }
        }
        if (!infoList.isEmpty()) {
            resumeHandler.resumeTasks(infoList);
        }
    }

    @Override
    public final DownloadInfo getDownloadInfo(int id) {
        return store.getDownloadInfo(id);
    }

    @Override
    public final List<DownloadInfo> getDownloadInfoList(String str) {
        return store.getDownloadInfoList(str);
    }

    @Override
    public final List<DownloadChunk> getDownloadChunks(int id) {
        return store.getDownloadChunks(id);
    }

    @Override
    public final void removeAllChunks(int id) {
        // Chunks are always cleared in memory but deleted in SQL only for pending ids.
        store.removeAllChunks(id);
        if (isPending(id)) {
            delegate.removeAllChunks(id);
        }
    }

    @Override
    public final void addChunk(DownloadChunk chunk) {
        // Unlike the other writes, new chunks go to SQL regardless of pendingIds.
        store.addChunk(chunk);
        delegate.addChunk(chunk);
    }

    @Override
    public final void updateChunk(int id, int status, long currentBytes) {
        store.updateChunk(id, status, currentBytes);
        if (isPending(id)) {
            delegate.updateChunk(id, status, currentBytes);
        }
    }

    @Override
    public final DownloadInfo updateDownloadStatus(int id, int status) {
        DownloadInfo info = store.updateDownloadStatus(id, status);
        if (isPending(id)) {
            delegate.saveDownloadInfo(info);
        }
        return info;
    }

    @Override
    public final boolean saveDownloadInfo(DownloadInfo infoToAdd) {
        if (infoToAdd == null) {
            return false;
        }
        // SQL is written when memory reports no insertion or when the id is already pending.
        boolean added = store.saveDownloadInfo(infoToAdd);
        if (!added || isPending(infoToAdd.getId())) {
            delegate.saveDownloadInfo(infoToAdd);
        }
        return added;
    }

    @Override
    public final boolean removeDownloadInfo(int id) {
        // The SQL row is removed first; the returned value reflects only the memory removal.
        delegate.removeDownloadInfo(id);
        return store.removeDownloadInfo(id);
    }

    @Override
    public final void updateDownloadInfo(DownloadInfo info) {
        store.updateDownloadInfo(info);
        if (isPending(info.getId())) {
            delegate.updateDownloadInfo(info);
        }
    }

    @Override
    public final DownloadInfo onTaskConnected(int id, long totalBytes, String eTag, String contentDisposition) {
        DownloadInfo info = store.onTaskConnected(id, totalBytes, eTag, contentDisposition);
        if (isPending(id)) {
            delegate.saveDownloadInfo(info);
        }
        return info;
    }

    @Override
    public final DownloadInfo onTaskProgress(int id, long currentBytes) {
        DownloadInfo info = store.onTaskProgress(id, currentBytes);
        if (isPending(id)) {
            delegate.saveDownloadInfo(info);
        }
        return info;
    }

    @Override
    public final DownloadInfo onTaskFailed(int id, long currentBytes) {
        DownloadInfo info = store.onTaskFailed(id, currentBytes);
        if (!handleDuplicate(id)) {
            // The handler thread was flushing this task; write the latest info after it.
            delegate.saveDownloadInfo(info);
        }
        // The cast selects List.remove(Object), so the id value is removed rather than the element
        // at index id.
        pendingIds.remove((Integer)id);
        return info;
    }

    @Override
    public final DownloadInfo onTaskCanceled(int id) {
        DownloadInfo info = store.onTaskCanceled(id);
        if (isPending(id)) {
            delegate.saveDownloadInfo(info);
        }
        return info;
    }

    @Override
    public final DownloadInfo onTaskPaused(int id, long currentBytes) {
        DownloadInfo info = store.onTaskPaused(id, currentBytes);
        if (!handleDuplicate(id)) {
            delegate.saveDownloadInfo(info);
        }
        pendingIds.remove((Integer)id);
        return info;
    }

    @Override
    public final DownloadInfo onTaskSucceeded(int id, long totalBytes) {
        DownloadInfo info = store.onTaskSucceeded(id, totalBytes);
        if (!handleDuplicate(id)) {
            delegate.saveDownloadInfo(info);
        }
        pendingIds.remove((Integer)id);
        return info;
    }

    @Override
    public final DownloadInfo onTaskRetry(int id) {
        DownloadInfo info = store.onTaskRetry(id);
        if (isPending(id)) {
            delegate.saveDownloadInfo(info);
        }
        return info;
    }

    /**
     * True once the handler thread has synced id, until a failed, paused or succeeded event
     * removes it.
     */
    private boolean isPending(int id) {
        if (pendingIds.size() > 0 && pendingIds.contains(id)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when it synced the task itself and false when it waited for the handler
     * thread's sync, in which case the caller saves info. Removing queued messages first keeps a
     * pending sync for this id from running after the terminal write.
     */
    private boolean handleDuplicate(int id) {
        ensureHandler();
        if (handler != null) {
            handler.removeMessages(id);
        }
        // If the handler thread is syncing this task now, wait until it unparks this thread.
        if (currentId.get() == id) {
            // Example: task 7 fails while handleMessage is syncing 7; this thread records itself
            // and parks. Message 100 does no work, but its finally block unparks this thread in
            // case the running sync finished before waitingThread was set.
            waitingThread = Thread.currentThread();
            if (handler != null) {
                handler.sendEmptyMessage(100);
            }
            LockSupport.park();
            return false;
        } else {
            delegate.syncTask(id, store);
            return true;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what is a download id, except 100, which only reaches the unpark in finally.
        int id = msg.what;
        try {
            switch (id) {
                case 100:
                    break;
                default: {
                    currentId.set(id);
                    delegate.syncTask(id, store);
                    // Added only after the sync succeeds; a SQLiteException skips this line, so
                    // the id stays out of pendingIds.
                    pendingIds.add(id);
                }
            }
        } catch (SQLiteException throwable) {
            throwable.printStackTrace();
            return false;
        } finally {
            // currentId is cleared after any sync, successful or failed, so handleDuplicate stops
            // waiting on it; message 100 leaves it untouched.
            if (id != 100) {
                currentId.set(0);
            }
            if (waitingThread != null) {
                LockSupport.unpark(waitingThread);
                waitingThread = null;
            }
        }
        return false;
    }
}
