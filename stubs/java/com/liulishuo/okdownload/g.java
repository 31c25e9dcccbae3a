// Stand-in for okdownload's status lookup as the Oneway SDK calls it (not the real library): the tasks a
// downloader put here by file path; a(...) gives 2 (running) for one of them, else 0, and c(...) its progress.
package com.liulishuo.okdownload;

import com.liulishuo.okdownload.core.breakpoint.a;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g {

    private static final Map<String, a> running = new ConcurrentHashMap<>();

    /**
     * Null info drops the task.
     */
    public static void put(String path, a info) {
        if (info == null) {
            running.remove(path);
        } else {
            running.put(path, info);
        }
    }

    public static int a(String url, String parentPath, String fileName) {
        return c(url, parentPath, fileName) == null ? 0 : 2;
    }

    public static a c(String url, String parentPath, String fileName) {
        return running.get(new File(parentPath, fileName).getPath());
    }
}
