/*
 * Hands out one process-wide TTAdManager and sets its app id on the first call. The id comes from
 * the toutiao_gp entry of the interstitial configuration, falling back to the video configuration
 * when that is empty. With no id in either, only an error is logged and the manager is returned
 * unconfigured.
 */
package com.pritetor.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.sdk.core.SqliteStatements;
import com.drateno.sdk.core.Logger;

public class ToutiaoSdkManager {

    private static TTAdManager manager;
    private static boolean initialized;

    public static TTAdManager getManager(Context context) {
        if (manager == null) {
            manager = TTAdManagerFactory.getInstance(context);
        }

        // Checked again under the class lock so only one thread configures. initialized is set
        // even when no id was found, so later calls do not retry.
        if (!initialized) {
            synchronized (ToutiaoSdkManager.class) {
                if (!initialized) {
                    ToutiaoConfig.appId = AdConfigReader.getConfigValue(AdType.Platform_InterstitialAd,
                            "toutiao_gp", "ad_toutiao_appid");
                    if (TextUtils.isEmpty(ToutiaoConfig.appId)) {
                        ToutiaoConfig.appId = AdConfigReader.getConfigValue(AdType.Platform_VideoAd,
                                "toutiao_gp", "ad_toutiao_appid");
                    }

                    if (TextUtils.isEmpty(ToutiaoConfig.appId)) {
                        Logger.logError("今日头条 appid 未设置");
                    } else {
                        manager.setAppId(ToutiaoConfig.appId)
                                .setName(SqliteStatements.getAppName(context))
                                .setDirectDownloadNetworkType(4, 3);
                    }
                    initialized = true;
                }

            }
        }

        return manager;
    }

}
