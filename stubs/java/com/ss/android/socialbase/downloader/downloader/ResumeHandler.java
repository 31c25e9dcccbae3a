// Stand-in for the Toutiao SDK's download library (not the real SDK): resumes stored downloads.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface ResumeHandler {
    List<String> getResumeUrls();

    void resumeTasks(List<DownloadInfo> infos);
}
