/*
 * Tracks download tasks in two id-keyed maps and drives them through a subclass's scheduler and
 * the shared DownloadCache record store. saveTask starts or resumes a task: it moves the task from
 * pendingTasks to activeTasks, reconciles its DownloadInfo with the stored record, then calls the
 * abstract submitTask. Status messages arrive on the main looper through mainHandler into
 * onMessage, which notifies the task's listeners. onMessage then calls updateStatus, which drops
 * finished or cancelled tasks and parks failed ones in pendingTasks, where they can be resumed by
 * id or url. Most methods hold the instance lock while they touch the maps.
 */
package com.ss.android.socialbase.downloader.cache;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.listener.DownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.task.MessageListener;
import com.ss.android.socialbase.downloader.task.WeakHandler;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class BaseDownloadCache implements MessageListener {

    /**
     * Shared record store from DownloadComponentManager; saveTask allows it to be null and then
     * submits without touching stored records.
     */
    private final DownloadCache taskDao;
    /**
     * Tasks submitted and not yet finished, cancelled or failed, keyed by download id.
     */
    private final SparseArray<DownloadTask> activeTasks;
    /**
     * Tasks whose last status was failure (-1), kept so resumeTask, resumePending or updateByUrls
     * can submit them again.
     */
    private final SparseArray<DownloadTask> pendingTasks;
    /**
     * Built on the main looper with this object as listener, so messages posted through it reach
     * onMessage on the main thread.
     */
    protected final WeakHandler mainHandler;

    protected BaseDownloadCache() {
        taskDao = DownloadComponentManager.getDownloadCache();
        activeTasks = new SparseArray<>();
        pendingTasks = new SparseArray<>();
        mainHandler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public abstract boolean isTaskRunning(int taskId);

    protected abstract void submitTask(DownloadTask task);

    protected abstract void cancelTask(int taskId);

    protected abstract void pauseTask(int taskId);

    protected abstract List<Integer> getTaskIds();


    /**
     * Not synchronized itself; it locks each map object separately, while resumeTask, restartTask
     * and updateByUrls call it under the instance lock. A null task, a null info or a disabled
     * info is ignored.
     */
    final void saveTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadInfo info = task.getDownloadInfo();
        if (info == null || info.isDisabled()) {
            return;
        }
        int id = info.getId();
        synchronized (pendingTasks) {
            if (pendingTasks.get(id) != null) {
                pendingTasks.remove(id);
            }
        }
        synchronized (activeTasks) {
            activeTasks.put(id, task);
        }

        // The task stays registered as active, but a task the scheduler is already running is not
        // submitted a second time.
        if (isTaskRunning(id)) {
            return;
        }
        boolean needUpdate = false;
        DownloadInfo inDao;
        if (taskDao != null) {

            if ((inDao = taskDao.getDownloadInfo(id)) != null) {
                switch (inDao.getStatus()) {
                    case 0:
                    case 5:
                        // A stored record in status 0 or 5 is started over like a missing one.
                        inDao = null;
                        break;
                }
            }

            // Example: a stored record with status -2 is kept and info takes its values through
            // copyFrom; nothing is written unless the record's download id differs from id, in
            // which case the row under id is removed and info is saved in its place.
            if (inDao != null) {
                info.copyFrom(inDao, true);
                if (DownloadComponentManager.getDownloadId(inDao) != id) {
                    try {
                        taskDao.removeDownloadInfo(id);
                    } catch (SQLiteException throwable) {
                        throwable.printStackTrace();
                    }
                    needUpdate = true;
                }
            } else{
                // Missing or discarded records make the task start fresh: info is reset, given
                // status 1 and then saved.
                info.resetData();
                info.setStatus(1);
                needUpdate = true;
            }

            if (needUpdate) {
                try {
                    taskDao.saveDownloadInfo(info);
                } catch (SQLiteException throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        // Database errors on either write are only printed, so submission still happens.
        submitTask(task);
    }


    /**
     * Sets status -2, which onMessage reports as a pause, on the stored record object and asks the
     * subclass to cancel the task; returns false only when no record exists for id.
     */
    final boolean markAsPaused(int id) {
        DownloadInfo inDao = taskDao.getDownloadInfo(id);
        if (inDao == null) {
            return false;
        }
        inDao.setStatus(-2);
        cancelTask(id);
        return true;
    }

    /**
     * Looks in activeTasks first and falls back to pendingTasks; always returns true, even when
     * neither map holds the id.
     */
    final synchronized boolean resumeTask(int id) {
        DownloadTask task = activeTasks.get(id);
        if (task != null) {
            saveTask(task);
        } else {
            resumePending(id);
        }
        return true;
    }

    final synchronized boolean resumePending(int id) {
        DownloadTask task = pendingTasks.get(id);
        if (task != null) {
            saveTask(task);
        }
        return true;
    }


    /**
     * Re-submits each pending task whose url is in urls, flagged as auto and force resumed. Any
     * exception ends the loop and is printed. The loop runs from the end, since saveTask removes
     * the entry from pendingTasks and only later entries shift.
     */
    final synchronized void updateByUrls(List<String> urls) {
        try {
            for (int i = pendingTasks.size() - 1; i >= 0; i--) {
                int key = pendingTasks.keyAt(i);
                DownloadTask task = pendingTasks.get(key);
                if (task == null) {
                    continue;
                }
                DownloadInfo info = task.getDownloadInfo();
                if (info == null) {
                    continue;
                }
                if (urls.contains(info.getUrl())) {
                    info.setAutoResumed(true);
                    info.setForceResume(true);
                    saveTask(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every id the subclass reports; a null list means there is nothing to pause.
     */
    final void pauseAll() {
        List<Integer> ids = getTaskIds();
        if (ids == null) {
            return;
        }
        for (Integer id : ids) {
            markAsPaused(id);
        }
    }

    /**
     * The notification is cancelled on the main thread through mainHandler, while file and record
     * removal is kept off it: from the main thread removeTask goes to the shared executor and is
     * skipped if there is none; from any other thread it runs inline.
     */
    final void removeAndNotify(int id) {
        pauseTask(id);
        mainHandler.post(new CancelNotificationTask(this, id));
        if (DownloadUtils.isMainThread()) {
            CleanupTask cleanupTask = new CleanupTask(this, id);
            Executor executor = DownloadComponentManager.getExecutorService();
            if (executor != null) {
                executor.execute(cleanupTask);
            }
        } else {
            removeTask(id);
        }
    }


    /**
     * Deletes the downloaded files if a record exists, then the record itself, then forgets the
     * task in both maps; updateStatus with -4 removes the active entry.
     */
    final synchronized void removeTask(int id) {
        DownloadInfo info = taskDao.getDownloadInfo(id);
        if (info != null) {
            DownloadUtils.deleteDownloadFiles(info);
        }
        try {
            taskDao.removeDownloadInfo(id);
        } catch (SQLiteException throwable) {
            throwable.printStackTrace();
        }

        if (pendingTasks.get(id) != null) {
            pendingTasks.remove(id);
        }
        DownloadTask task = activeTasks.get(id);
        if (task != null) {
            updateStatus(id, -4);
            activeTasks.remove(id);
        }
    }

    final synchronized void restartTask(int id) {
        DownloadTask task = activeTasks.get(id);
        if (task == null) {
            return;
        }
        DownloadInfo info = task.getDownloadInfo();
        if (info == null) {
            return;
        }
        // The flag travels with the info into saveTask, which resubmits the task unless the
        // scheduler is already running it.
        info.setForceRestart(true);
        saveTask(task);
    }

    final synchronized boolean isActive(int id) {
        // Id 0 is never reported active; any other id counts if it is in either map.
        if (id == 0) {
            return false;
        }
        if (activeTasks.get(id) != null || pendingTasks.get(id) != null) {
            return true;
        }
        return false;
    }

    final synchronized void stopTask(int id) {
        // Only active tasks can be stopped; a task held in pendingTasks is not touched.
        DownloadTask task = activeTasks.get(id);
        if (task != null) {
            task.stop();
        }
    }

    final synchronized void setTaskListener(int id, DownloadListener listener) {
        // Only active tasks get the new listener; pending ones keep the listener they had.
        DownloadTask task = activeTasks.get(id);
        if (task != null) {
            task.setListener(listener);
        }
    }


    /**
     * Drops finished tasks and moves failed ones to the pending list.
     *
     * @param id task id
     */
    public final synchronized void updateStatus(int id, int status) {
        // Statuses not listed here, such as 1, 2, 4, 6, -2 and -5, leave both maps unchanged.
        switch (status) {
            case -6:
            case -3:
                activeTasks.remove(id);
                break;
            case -4:
                activeTasks.remove(id);
                return;
            case -1: {
                // A failed task moves to pendingTasks; an existing pending entry for the same id
                // is kept rather than overwritten, and the active entry is removed either way.
                DownloadTask task = activeTasks.get(id);
                if (task != null) {
                    if (pendingTasks.get(id) == null) {
                        pendingTasks.put(id, task);
                    }
                    activeTasks.remove(id);
                }
            }
            return;
        }
    }

    @Override
    public final void onMessage(Message msg) {
        // arg1 carries the download id and what carries the status, which selects the callback and
        // is then passed to updateStatus.
        int id = msg.arg1;
        DownloadException exception = null;
        // The exception travels in obj and is passed only to onFailed.
        if (msg.obj instanceof Exception) {
            exception = (DownloadException) msg.obj;
        }
        // The instance lock, as in updateStatus and the other methods that touch the maps.
        synchronized (this) {
            DownloadTask task = activeTasks.get(id);
            // Messages for tasks no longer active, for example after updateStatus has removed
            // them, are dropped without notifying anyone.
            if (task == null) {
                return;
            }

            DownloadInfo info = null;
            DownloadListener listener = null;
            DownloadListener secondListener = null;
            boolean subListenerEnabled = false;

            if (task != null) {
                info = task.getDownloadInfo();
                listener = task.getMainListener();
                secondListener = task.getSubListener();
                subListenerEnabled = task.isSubListenerEnabled();
            }

            // Each case calls the main listener and, when the task enables it, the sub listener,
            // both with the same info.
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        listener.onPending(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onPending(info);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onStart(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onStart(info);
                    }
                    break;
                case -5:
                case -2:
                    if (listener != null) {
                        listener.onPause(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onPause(info);
                    }
                    break;
                case -1:
                    if (listener != null) {
                        listener.onFailed(info, exception);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onFailed(info, exception);
                    }
                    break;
                case 4:
                    if (listener != null) {
                        listener.onProgress(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onProgress(info);
                    }
                    break;
                case -4:
                    if (listener != null) {
                        listener.onCanceled(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onCanceled(info);
                    }
                    break;
                case -3:
                    if (listener != null) {
                        listener.onSuccess(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onSuccess(info);
                    }
                    break;
                case -6:
                    if (listener != null) {
                        listener.onFinished(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onFinished(info);
                    }
                    break;
                case 6:
                    if (listener != null) {
                        listener.onPrepared(info);
                    }
                    if (subListenerEnabled && secondListener != null) {
                        secondListener.onPrepared(info);
                    }
                    break;
            }
            // Runs after the callbacks, so the task is still in activeTasks while listeners handle
            // a terminal status.
            updateStatus(id, msg.what);
        }
    }
}
