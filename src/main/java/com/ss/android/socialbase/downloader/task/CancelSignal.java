package com.ss.android.socialbase.downloader.task;

/**
 * Throwable holding the task it belongs to.
 *
 */
    final class CancelSignal extends Throwable {

    	private ThreadPoolTask task;
    	
        /**
         * Only this class can construct one, holding the task it is raised for.
         */
        private CancelSignal(ThreadPoolTask task) {
        	this.task = task;
        }
    }
