/*
 * Keeps one lazily created manager whose registerComponents passes the ad SDK's required activity
 * and service class names to IntegrationChecker, doing this once.
 */
package com.pritetor.network.qq;

import android.app.Activity;

import com.drateno.sdk.core.IntegrationChecker;

import java.util.Arrays;

/**
 * 广点通广告 管理类
 * 
 */
public final class QqAdManager {

    private static QqAdManager instance;
    /**
     * Set only after both checks return, so if a check throws, the next call repeats them.
     */
    private boolean registered;

    private QqAdManager() {
        super();
        this.registered = false;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain a manager.
     */
    public static QqAdManager getInstance() {
        if (instance == null) {
            instance = new QqAdManager();
        }
        return instance;
    }

    /**
     * 检查SDK所需组件（仅一次）
     * @param activity
     */
    public final void registerComponents(Activity activity) {
        if (!this.registered) {
            IntegrationChecker.checkActivities(activity, Arrays.asList("com.qq.e.ads.ADActivity"));
            IntegrationChecker.checkServices(activity, Arrays.asList("com.qq.e.comm.DownloadService"));
            this.registered = true;
        }
    }
}
