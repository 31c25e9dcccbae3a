/*
 * Lazily created singleton that configures the Oneway SDK and checks its ad activity, each guarded
 * by its own per-instance flag. initSdk reads the publish id into OnewayConfig and marks itself
 * configured only after OnewaySdk.configure runs. registerShowActivity marks itself done after one
 * check, whatever that check finds.
 */
package com.pritetor.oneway;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.sdk.core.IntegrationChecker;
import com.drateno.sdk.core.Logger;

import java.util.Arrays;

import mobi.oneway.sdk.OnewaySdk;

public final class OnewayInitializer {

    private static OnewayInitializer instance;

    private boolean configured = false;

    private boolean activityRegistered = false;

    public static OnewayInitializer getInstance() {
        if (instance == null) {
            instance = new OnewayInitializer();
        }
        return instance;
    }

    /**
     * 初始化sdk，仅执行一次
     */
    public final void initSdk(Activity activity) {
        if (!configured) {
            OnewayConfig.publishId = AdConfigReader.getConfigValue(
                    AdType.Platform_VideoAd,
                    "Oneway",
                    "ad_oneway_publish_id"
            );
            // Returns before configured is set, so an empty id is read again from configuration on
            // each later call.
            if (TextUtils.isEmpty(OnewayConfig.publishId)) {
                Logger.logError("AdvertAdapterOneway, video PUBLISH_ID is null");
                return;
            }

            OnewaySdk.configure(activity, OnewayConfig.publishId);
            configured = true;
        }
    }

    /**
     * 检查广告展示Activity的声明，仅执行一次
     */
    public final void registerShowActivity(Activity activity) {
        if (!activityRegistered) {
            IntegrationChecker.checkActivities(activity,
                    Arrays.asList("mobi.oneway.sdk.AdShowActivity"));
            activityRegistered = true;
        }
    }
}
