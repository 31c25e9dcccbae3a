/*
 * A fixed pool of worker threads takes Runnables from one unbounded queue. add wraps each request
 * so a worker runs HttpExecutor and posts the result to the main looper, where the listener hears
 * onSuccess or onFailure with the id given to add. Requests added before start wait in the queue
 * until start runs. With more than one worker, requests start in queue order but may finish in any
 * order.
 */
package com.drateno.network.request;

import android.os.Handler;
import android.os.Looper;

import com.drateno.network.HttpClient;
import com.drateno.network.HttpSettings;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs queued requests on worker threads, in the order added, and hands each result to its
 * listener on the main thread.
 */
public final class RequestQueue {
    /**
     * Unbounded, so add never blocks.
     */
    private final LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<Runnable>();
    private final Thread[] workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        // Threads are created in start, not here; slots stay null until then, and stop skips them.
        workers = new Thread[threadPoolSize];
    }

    public void start() {
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // take throws InterruptedException when a waiting worker is interrupted. A
                        // worker busy with a request finishes it and then sees the interrupt flag
                        // here.
                        while (!Thread.currentThread().isInterrupted()) {
                            pending.take().run();
                        }
                    } catch (InterruptedException e) {
                        // stopped
                    }
                }
            }, "drateno-http-" + i);
            // Daemon threads do not keep the JVM alive once the test or app ends.
            workers[i].setDaemon(true);
            workers[i].start();
        }
    }

    public <T> void add(final int what, final HttpRequest<T> request, final ResponseListener<T> listener) {
        // Settings are read at add time. Without HttpClient.initialize this throws, and nothing is
        // queued.
        final HttpSettings settings = HttpClient.getSettings();
        pending.add(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // The network call runs on the worker thread; only delivery moves to the main
                // thread.
                final HttpResult<T> result = (HttpResult<T>) settings.networkExecutor.execute(request, settings);
                // Delivery waits for the main looper. In ExampleGame it happens only while play
                // idles the looper.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSucceed()) {
                            listener.onSuccess(what, result);
                        } else {
                            listener.onFailure(what, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops the requests not yet started; all requests of this queue are sent for the given owner.
     */
    public void cancel(Object sign) {
        // A request a worker has already taken still runs and posts its result.
        pending.clear();
    }

    /**
     * Queued requests stay in pending. A second start creates new threads that pick them up.
     */
    public void stop() {
        for (Thread worker : workers) {
            if (worker != null) {
                worker.interrupt();
            }
        }
    }
}
