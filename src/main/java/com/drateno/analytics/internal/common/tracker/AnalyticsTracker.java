/*
 * Process-wide analytics logger writing under the tag drateno-analytics. init stores the app key,
 * and onEvent logs each event with that key. onResume records the session start, and onPause logs
 * the time since the last onResume: resumed at 1000 and paused at 4500 logs 3500 ms.
 */
package com.drateno.analytics.internal.common.tracker;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Records the SDK's analytics: the app key it was started with, the sessions between onResume
 * and onPause, and every event with its parameters, written to the log.
 */
public final class AnalyticsTracker {
    private static AnalyticsTracker instance;
    private String appKey;
    private long sessionStart;

    private AnalyticsTracker() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void init(Activity activity, String appKey) {
        this.appKey = appKey;
        Log.i("drateno-analytics", "init " + appKey + " " + activity.getPackageName());
    }

    public void onResume(Activity activity) {
        sessionStart = System.currentTimeMillis();
        Log.i("drateno-analytics", "session start " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Log.i("drateno-analytics", "session end " + activity.getClass().getSimpleName() + " "
                + (System.currentTimeMillis() - sessionStart) + " ms");
    }

    public void onEvent(String eventId, Map<String, String> params) {
        // Before init, the app key logs as "null".
        Log.i("drateno-analytics", "event " + eventId + " " + params + " app " + appKey);
    }
}
