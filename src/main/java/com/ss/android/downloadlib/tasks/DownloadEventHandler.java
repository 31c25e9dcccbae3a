/*
 * Declares a handler contract whose with-methods each return a DownloadEventHandler, so setup
 * calls can be chained, plus methods to cancel, check a type, set status and enabled state, and
 * query activity and duration.
 */
package com.ss.android.downloadlib.tasks;

import com.ss.android.a.a.b.a_2;
import com.ss.android.a.a.b.b;
import com.ss.android.a.a.b.c;
import com.ss.android.a.a.b.d;

public interface DownloadEventHandler {
    DownloadEventHandler withStatus(int status, d listener);

    DownloadEventHandler withConfig(c config);

    DownloadEventHandler withListener(a_2 listener);

    DownloadEventHandler withCallback (b callback);

    void cancel();

    boolean canHandle(int type);

    void setStatus(int status);

    void setEnabled(boolean enabled);

    boolean isActive();

    long getDuration();
}
