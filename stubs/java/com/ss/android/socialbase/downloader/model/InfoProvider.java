// Stand-in for the Toutiao SDK's download library (not the real SDK): the holder of a running download's data.
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.connection.DownloadConnection;

public interface InfoProvider {
    TaskInfo getTaskInfo();

    /** A connection kept from an earlier attempt, or null. */
    DownloadConnection getConnection();
}
