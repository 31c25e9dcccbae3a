/*
 * Runs tasks for BaseDownloadCache on a TaskScheduler sized by
 * DownloadComponentManager.getMaxThreadCount; each submission wraps the task in a TaskRunnable
 * that carries mainHandler, the handler BaseDownloadCache routes to onMessage.
 */
package com.ss.android.socialbase.downloader.cache;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.task.TaskRunnable;
import com.ss.android.socialbase.downloader.task.TaskScheduler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class PooledDownloadCache extends BaseDownloadCache {

    /**
     * Static, so every constructor call replaces the scheduler that all instances use.
     */
    private static TaskScheduler scheduler;

    /**
     * Blocks until every callable has finished; does nothing when no executor is available.
     */
    public static void runAll(List<Callable<Object>> tasks) throws InterruptedException {
        ExecutorService service = DownloadComponentManager.getExecutorService();
        if (service != null) {
            service.invokeAll(tasks);
        }
    }

    public PooledDownloadCache() {
        int capacity = DownloadComponentManager.getMaxThreadCount();
        scheduler = new TaskScheduler(capacity);
    }

    @Override
    public final boolean isTaskRunning(int taskId) {
        return scheduler.isRunning(taskId);
    }

    @Override
    public final void submitTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        TaskRunnable runnable = new TaskRunnable(task, mainHandler);
        scheduler.submit(runnable);
    }

    @Override
    public final void cancelTask(int taskId) {
        if (scheduler == null) {
            return;
        }
        scheduler.cancel(taskId);
    }

    @Override
    protected final void pauseTask(int taskId) {
        if (scheduler == null) {
            return;
        }
        scheduler.pause(taskId);
    }

    @Override
    public final List<Integer> getTaskIds() {
        return scheduler.getTaskIds();
    }
}
