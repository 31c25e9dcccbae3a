// Stand-in for the Toutiao SDK's download library (not the real SDK): a kept connection.
package com.ss.android.socialbase.downloader.connection;

public interface DownloadConnection {
}
