// Stand-in for the Toutiao SDK's download library (not the real SDK): a kept connection that resumes from its own url.
package com.ss.android.socialbase.downloader.cache;

import com.ss.android.socialbase.downloader.connection.DownloadConnection;

public interface ResumableConnection extends DownloadConnection {
    String getUrl();
}
