/*
 * Receives the outcome of a video reload and only logs it and records analytics; nothing is
 * retried. onSucceed reads the outcome from its event argument: 1 records success, 2 records
 * failure, and other values are ignored. onFailed only logs.
 */
package com.drateno.advert.helper;

import com.drateno.advert.video.LoadCallback;
import com.drateno.analytics.lifecycle.AnalyticsLifecycle;
import com.drateno.sdk.core.Logger;

final class ReloadVideoCallback implements LoadCallback {
    private ReloadVideoTask task;

    ReloadVideoCallback(ReloadVideoTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(int errorCode, String advertCode) {
        Logger.logDebug("Yodo1AdvertHelper, reloadVideoAdvert 开始预加载, callback, eventCode = " + errorCode + ", advertCode = " + advertCode);
    }

    @Override
    public void onSucceed(int event, String advertCode) {
        // Here the event value, not which method was called, decides whether success or failure is
        // recorded.
        switch (event) {
            case 1:
                AnalyticsLifecycle.onEvent("VideoAdReloadResultChannel", advertCode, "success");
                Logger.logDebug("Yodo1AdvertHelper, reloadVideoAdvert 预加载完毕, callback, resultCode = " + event + ", advertCode = " + advertCode);
                return;
            case 2:
                AnalyticsLifecycle.onEvent("VideoAdReloadResultChannel", advertCode, "fail");
                Logger.logDebug("Yodo1AdvertHelper, reloadVideoAdvert 预加载失败, callback, resultCode = " + event + ", advertCode = " + advertCode);
                break;
            default:
                break;
        }
    }
}
