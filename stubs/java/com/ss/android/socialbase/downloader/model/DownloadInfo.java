// Stand-in for the Toutiao SDK's download library (not the real SDK): one download's record.
package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

public class DownloadInfo {
    private final int id;
    private final String url;
    private final String savePath;
    private final String name;
    private int status;
    private long curBytes;
    private long lastErrorTime;
    private boolean autoResumed;
    private boolean forceResume;
    private boolean forceRestart;

    public DownloadInfo(int id, String url, String savePath, String name) {
        this.id = id;
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** A record without a url cannot be downloaded. */
    public boolean isDisabled() {
        return TextUtils.isEmpty(url);
    }

    public long getLastErrorTime() {
        return lastErrorTime;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    /** Records a failure now. */
    public void setFailed() {
        status = -1;
        lastErrorTime = System.currentTimeMillis();
    }

    /** Takes over the progress of a stored record. */
    public void copyFrom(DownloadInfo other, boolean force) {
        status = other.status;
        curBytes = other.curBytes;
        lastErrorTime = other.lastErrorTime;
    }

    public void resetData() {
        curBytes = 0;
        lastErrorTime = 0;
    }

    public void setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
    }

    public void setForceResume(boolean forceResume) {
        this.forceResume = forceResume;
    }

    public void setForceRestart(boolean forceRestart) {
        this.forceRestart = forceRestart;
    }
}
