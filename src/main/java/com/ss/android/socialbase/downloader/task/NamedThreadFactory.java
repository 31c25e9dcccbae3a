/*
 * Creates threads named from a fixed prefix plus a running count, such as
 * "DownloadThreadPool-cpu-fixed-1" and then "-2", so that pool threads can be told apart.
 */
package com.ss.android.socialbase.downloader.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

	private final AtomicInteger threadCounter = new AtomicInteger();

	private final String namePrefix;
	private final boolean daemon;

	public NamedThreadFactory(String threadName, boolean daemon) {
		namePrefix = threadName;
		this.daemon = true;
	}

	public final Thread newThread(Runnable runnable) {
		// The counter is atomic, so concurrent newThread calls get distinct numbers starting at 1.
		int num = threadCounter.incrementAndGet();
		String name = namePrefix + "-" + num;
		Thread worker = new Thread(runnable, name);
		if (!daemon) {
			if (worker.isDaemon()) {
				worker.setDaemon(false);
			}
			if (worker.getPriority() != Thread.NORM_PRIORITY) {
				worker.setPriority(Thread.NORM_PRIORITY);
			}
		}
		return worker;
    }
}
