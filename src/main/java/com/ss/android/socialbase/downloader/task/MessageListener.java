/*
 * Receives messages delivered by a handler such as WeakHandler.
 */
package com.ss.android.socialbase.downloader.task;

import android.os.Message;

/**
 * Handler数据传递的接口
 *
 */
public interface MessageListener{
    void onMessage(Message msg);
}
