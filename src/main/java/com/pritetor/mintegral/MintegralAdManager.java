/*
 * Keeps one lazily created manager that checks the ad SDK's manifest entries once and starts SDK
 * initialization once. initSdk reads the app id and key from the ad config into MintegralConfig's
 * static fields, then starts a background thread running MintegralInitTask, which reads those same
 * fields. After each step first succeeds, its flag turns later calls into no-ops.
 */
package com.pritetor.mintegral;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.sdk.core.IntegrationChecker;
import com.drateno.sdk.core.Logger;

import java.util.Arrays;

/**
 * Mintegral 广告管理
 */
public final class MintegralAdManager {

    private static MintegralAdManager instance;
    private boolean registered;
    /**
     * Stays false when no credentials were found, so a later initSdk call reads the config again.
     */
    private boolean initialized;

    private MintegralAdManager() {
        super();
        this.registered = false;
        this.initialized = false;
    }

    public static MintegralAdManager getInstance() {
        if (instance == null) {
            instance = new MintegralAdManager();
        }
        return instance;
    }

    public final void registerComponents(Activity activity) {
        if (!this.registered) {
            IntegrationChecker.checkActivities(activity,
                    Arrays.asList("com.mintegral.msdk.activity.MTGCommonActivity", "com.mintegral.msdk.reward.player.MTGRewardVideoActivity", "com.mintegral.msdk.mtgjscommon.authority.activity.MTGAuthorityActivity"));
            IntegrationChecker.checkServices(activity, Arrays.asList("com.mintegral.msdk.shell.MTGService"));
            IntegrationChecker.checkReceivers(activity, Arrays.asList("com.obsadex.receiver.AlphabReceiver", "com.mintegral.msdk.click.AppReceiver"));
            this.registered = true;
        }
    }
    
    /**
     * 耗时操作，在子线程初始化
     */
    public final void initSdk(Activity activity) {
        if (!this.initialized) {
            MintegralConfig.appId = AdConfigReader.getConfigValue(AdType.Platform_VideoAd, "mintegral",
                    "ad_mintegral_appid");
            MintegralConfig.appKey = AdConfigReader.getConfigValue(AdType.Platform_VideoAd, "mintegral",
                    "ad_mintegral_appkey");

            // The interstitial config is read only when both video values are empty; if one video
            // value is present, both video values are kept.
            if (TextUtils.isEmpty(MintegralConfig.appId) && TextUtils.isEmpty(MintegralConfig.appKey)) {
                MintegralConfig.appId = AdConfigReader.getConfigValue(AdType.Platform_InterstitialAd, "mintegral",
                        "ad_mintegral_appid");
                MintegralConfig.appKey = AdConfigReader.getConfigValue(AdType.Platform_InterstitialAd, "mintegral",
                        "ad_mintegral_appkey");
            }

            // Aborts only when both values are empty, so a lone app id or a lone key still starts
            // initialization.
            if (TextUtils.isEmpty(MintegralConfig.appId) && TextUtils.isEmpty(MintegralConfig.appKey)) {
                Logger.logError("Mobvista  key未获取到");
                return;
            }

            Logger.logInfo("Mobvista  appid:  " + MintegralConfig.appId);
            // The static fields are written before Thread.start, so the new thread sees their
            // values.
            new Thread(new MintegralInitTask(this, activity)).start();
            // Set right after the thread starts rather than when the SDK finishes, so a second
            // call made during initialization still returns early.
            this.initialized = true;
        }
    }
}
