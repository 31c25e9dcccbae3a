/*
 * Handler that forwards messages, on its looper's thread, to a MessageListener held only weakly,
 * so pending messages do not keep the listener alive; once the listener is collected, messages are
 * dropped.
 */
package com.ss.android.socialbase.downloader.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 对Handler的弱引用，避免Handler使用不当造成的内存泄露
 */
public final class WeakHandler extends Handler {
    private final WeakReference<MessageListener> target;
    
    public WeakHandler(Looper looper, MessageListener target) {
        super(looper);
        this.target = new WeakReference<MessageListener>(target);
    }
    
    public final void handleMessage(Message msg) {
        MessageListener listener = target.get();
        // Null messages are ignored.
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }
}
