/*
 * Drives BaseDownloadCache through an anonymous subclass whose submitTask records the id of each
 * task it is given. It checks that updateByUrls resubmits every saved task for the URL once their
 * status is -1. The recorded list also serves as getTaskIds' answer, so the cache's view of its
 * tasks is exactly what it has submitted.
 */
package com.ss.android.socialbase.downloader.cache;

import static org.junit.Assert.assertEquals;

import com.ss.android.socialbase.downloader.listener.DownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDownloadCacheTest {
    /**
     * Shared by submitTask, which appends ids, and getTaskIds, which returns the list itself.
     */
    private final List<Integer> submitted = new ArrayList<>();

    /**
     * isTaskRunning always answers false and cancel and pause do nothing, so submission is the
     * only effect the test observes.
     */
    private final BaseDownloadCache cache = new BaseDownloadCache() {
        @Override
        public boolean isTaskRunning(int taskId) {
            return false;
        }

        @Override
        protected void submitTask(DownloadTask task) {
            submitted.add(task.getDownloadInfo().getId());
        }

        @Override
        protected void cancelTask(int taskId) {
        }

        @Override
        protected void pauseTask(int taskId) {
        }

        @Override
        protected List<Integer> getTaskIds() {
            return submitted;
        }
    };

    /**
     * Builds a minimal task that always returns one fixed DownloadInfo with the given id and a
     * shared URL, directory and name. It has no listeners.
     */
    private static DownloadTask task(int id) {
        final DownloadInfo info = new DownloadInfo(id, "http://host/a.apk", "/tmp", "a.apk");
        return new DownloadTask() {
            @Override
            public DownloadInfo getDownloadInfo() {
                return info;
            }

            @Override
            public void stop() {
            }

            @Override
            public void setListener(DownloadListener listener) {
            }

            @Override
            public DownloadListener getMainListener() {
                return null;
            }

            @Override
            public DownloadListener getSubListener() {
                return null;
            }

            @Override
            public boolean isSubListenerEnabled() {
                return false;
            }
        };
    }

    @Test
    public void everyFailedTaskOfTheUrlsIsResubmitted() {
        // All three tasks share one URL, so a single updateByUrls call must reach each of them.
        for (int id = 1; id <= 3; id++) {
            cache.saveTask(task(id));
            cache.updateStatus(id, -1);
        }
        // Clearing drops any ids recorded while saving and updating, so the list counts only what
        // updateByUrls submits.
        submitted.clear();
        cache.updateByUrls(Collections.singletonList("http://host/a.apk"));
        // Sorting removes any dependence on the order in which the cache walks its tasks.
        Collections.sort(submitted);
        assertEquals(Arrays.asList(1, 2, 3), submitted);
    }
}
