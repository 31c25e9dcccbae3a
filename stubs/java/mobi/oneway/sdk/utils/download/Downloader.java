// Stand-in for the Oneway SDK's okdownload downloader (not the real SDK): fetches the task's url into the download
// folder through DownloadHelper (one thread, whatever threads says), keeps its progress where okdownload's status
// lookup (g) finds it while it runs, and reports the finish or error to the page.
package mobi.oneway.sdk.utils.download;

import com.liulishuo.okdownload.core.breakpoint.a;
import com.liulishuo.okdownload.g;

import java.io.File;

import mobi.oneway.sdk.bridge.CallbackRegistry;
import mobi.oneway.sdk.common.ContextProvider;
import mobi.oneway.sdk.common.api.EventName;
import mobi.oneway.sdk.common.api.EventType;
import mobi.oneway.sdk.common.support.DownloadHelper;
import mobi.oneway.sdk.common.support.FileUtil;

public class Downloader {

    /**
     * The task's progress, or null when it did not start.
     */
    public static Object start(final DownloadTaskBuilder task) {
        File dir = FileUtil.getDownloadDir(ContextProvider.getContext());
        if (dir == null) {
            return null;
        }
        final String path = new File(dir, task.fileName).getPath();
        final a info = new a();
        g.put(path, info);
        boolean started = DownloadHelper.download(ContextProvider.getContext(), task.url, task.title, null,
                task.fileName, new DownloadHelper.DownloadListener2() {
                    @Override
                    public void onStarted(String filePath) {
                    }

                    @Override
                    public void onProgress(long done, long total) {
                        info.offset = done;
                        info.length = total;
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        g.put(path, null);
                        CallbackRegistry.getInstance().report(EventType.BUFFER, EventName.DOWNLOAD_APK_FINISH,
                                task.sessionId, task.campaignId);
                    }

                    @Override
                    public void onFailed(String filePath, int status) {
                        g.put(path, null);
                        CallbackRegistry.getInstance().report(EventType.BUFFER, EventName.DOWNLOAD_APK_ERROR,
                                task.sessionId, task.campaignId, status);
                    }
                });
        if (!started) {
            g.put(path, null);
            return null;
        }
        return info;
    }
}
