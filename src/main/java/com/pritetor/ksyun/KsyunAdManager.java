/*
 * Lazily creates a shared manager whose registerComponents hands the ad SDK's required activity,
 * service and provider class names to IntegrationChecker, once per manager instance.
 */
package com.pritetor.ksyun;

import android.app.Activity;

import com.drateno.sdk.core.IntegrationChecker;

import java.util.Arrays;

/**
 * 金山云广告 管理类
 */
public final class KsyunAdManager {

    private static KsyunAdManager instance;
    /**
     * Set only after all three checks return, so if one of them throws, the next call repeats
     * them.
     */
    private boolean registered;

    /**
     * The constructor is public, so an instance made directly has its own registered flag,
     * separate from the one getInstance returns.
     */
    public KsyunAdManager() {
        super();
        this.registered = false;
    }

    public static KsyunAdManager getInstance() {
        if (instance == null) {
            instance = new KsyunAdManager();
        }
        return instance;
    }

    /**
     * 检查SDK所需组件（仅一次）
     * @param activity
     */
    public final void registerComponents(Activity activity) {
        if (!this.registered) {
            IntegrationChecker.checkActivities(activity,
                    Arrays.asList("com.melsatix.ad.sdk.ui.AdProxyActivity", "com.melsatix.ad.sdk.ui.AdPermissionProxyActivity"));
            IntegrationChecker.checkServices(activity, Arrays.asList("com.melsatix.ad.sdk.service.AdProxyService"));
            IntegrationChecker.checkProviders(activity, Arrays.asList("com.melsatix.ad.sdk.util.KsyunFileProvider"));
            this.registered = true;
        }
    }
}
