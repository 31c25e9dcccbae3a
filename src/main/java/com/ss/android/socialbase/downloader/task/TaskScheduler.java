/*
 * Tracks download tasks by download id and runs them on DownloadManager's executor when it
 * provides one, or otherwise on this class's fixed-size pool. submit registers a task before
 * executing it; pause and cancel stop the task, pull it from the executor queue if it has not
 * started, and forget it. Entries whose tasks no longer run are pruned on pause, cancel and
 * getTaskIds, and on every 501st submit.
 */
package com.ss.android.socialbase.downloader.task;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
	private SparseArray<ThreadPoolTask> tasks;
	private static ThreadPoolExecutor executor;
	private int submitCount = 0;

	/**
	 * 初始化下载派发的线程池
     * @param threadCount 线程池数量
     */
	public TaskScheduler(int threadCount) {
		tasks = new SparseArray<ThreadPoolTask>();
		// Core and maximum size are both threadCount, and at most 128 tasks wait in the queue;
		// once it is full, execute rejects the task, which submit handles.
		executor = new ThreadPoolExecutor(threadCount, //核心线程数
				threadCount, //最大线程数
				60, //线程存活时间
				TimeUnit.SECONDS, //存活时间的单位.秒
				/* 阻塞线程队列 */
				new LinkedBlockingQueue<Runnable>(128),
				/* 线程工厂 */
				new NamedThreadFactory("DownloadThreadPool-cpu-fixed", true)
		);
		// Lets even core threads end after 60 idle seconds.
		executor.allowCoreThreadTimeOut(true);
	}
	
	public void submit(ThreadPoolTask task) {
        // Prepared before registration and execution, so the task is ready when a worker picks it
        // up.
        task.prepare();
        synchronized(this) {
            tasks.put(task.getDownloadId(), task);
        }
        try {
            ExecutorService es = DownloadManager.getExecutor();
            if (es != null) {
                es.execute(task);
            } else {
                executor.execute(task);
            }
        } catch (Exception e) {
            // A rejected task never runs, so it is dropped and no longer counts as running.
            e.printStackTrace();
            cancel(task.getDownloadId());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Running out of memory while submitting is handled like a rejection.
            cancel(task.getDownloadId());
        }

        // The count runs 1 to 500 over the first 500 calls; the 501st call prunes and resets it to
        // 0.
        if (submitCount >= 500) {
            removeFinished();
            submitCount = 0;
        } else {
            ++submitCount;
        }
	}
	
	/**
	 * Builds a new array instead of removing in place, so the indexes used by keyAt stay valid
	 * during the loop.
	 */
	private synchronized void removeFinished() {
	    SparseArray<ThreadPoolTask> newtasks = new SparseArray<ThreadPoolTask>();
	    int size = tasks.size();
	    for (int i = 0; i < size; i++) {
	        int key = tasks.keyAt(i);
	        ThreadPoolTask task = tasks.get(key);
	        if (task.isRunning()) {
	            newtasks.put(key, task);
	        }
	    }
	    tasks = newtasks;
	}
	
	/**
	 * Returns false for unknown ids and when no tasks are held.
	 */
	public synchronized boolean isRunning(int downloadId) {
	    if (tasks != null && tasks.size() > 0) {
	        ThreadPoolTask task = tasks.get(downloadId);
	        if (task != null && task.isRunning()) {
	            return true;
	        }
	        return false;
	    }
	    return false;
	}
	
	public void cancel(int downloadId) {
	    removeFinished();
	    
	    synchronized(this) {
	        ThreadPoolTask task = tasks.get(downloadId);
	        if (task != null) {
	            // Removal from the executor keeps a queued task from starting; a task that is
	            // already running is only told to cancel.
	            task.cancel();
            	removeFromExecutor(task);
	        }
	        tasks.remove(downloadId);
        }
	}

	public void pause(int downloadId) {
	    removeFinished();
	    
	    synchronized(this) {
	        ThreadPoolTask task = tasks.get(downloadId);
	        if (task != null) {
            	task.pause();
            	removeFromExecutor(task);
            }
            tasks.remove(downloadId);
        }
	}

	/**
	 * Only ThreadPoolExecutor supports removing queued tasks, so other executor types are left
	 * alone; failures are printed, not thrown.
	 */
	private static void removeFromExecutor(ThreadPoolTask task) {
	    try {
            ExecutorService es = DownloadManager.getExecutor();
            if (es == null) executor.remove(task);
            else {
                if (!(es instanceof ThreadPoolExecutor)) return;

                ((ThreadPoolExecutor) es).remove(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * 返回当前派发任务的下载id .
     * @return 下载id
     */
    public synchronized List<Integer> getTaskIds() {
        List<Integer> result = new ArrayList<Integer>();
        // Pruning first means the list holds only ids of tasks that were running at that moment.
        removeFinished();
        for (int i = 0; i < tasks.size(); i++) {
            ThreadPoolTask task = tasks.get(tasks.keyAt(i));
            if (task != null) {
                result.add(task.getDownloadId());
            }
        }
        return result;
    }

}
