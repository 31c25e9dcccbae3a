/*
 * Shows a QQ ad SDK banner for the framework's banner slot. onCreate stores the configured app and
 * banner ids in the shared static QqAdConfig and reads the refresh interval from online config.
 * With both ids present, it builds a single BannerView and starts its load, and that view's
 * listener sets isLoaded. showBanner wraps the view in a new RelativeLayout over the activity
 * content, placed by the align flags. hideBanner only detaches the view, while removeBanner also
 * destroys it and clears isLoaded.
 */
package com.pritetor.adapter.banner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.banner.BannerAdvert;
import com.drateno.advert.common.BannerViewUtils;
import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.core.Logger;
import com.pritetor.network.qq.QqAdConfig;
import com.pritetor.network.qq.QqAdManager;

/**
 * banner
 */
public class AdvertAdaptergdt extends BannerAdvert {


    private AdShowListener callback;
    /**
     * Created only by initBanner while null and reset to null by removeBanner, so one view is
     * reused across shows until it is removed.
     */
    private BannerView bv;
    /**
     * Replaced whole by setBannerAlign and read only by the next showBanner, so a change does not
     * move a banner already on screen.
     */
    private int align = 34; // 底部 (32) | 水平居中 (2)
    private int refreshTime = 15; //15秒刷新的banner

    @Override
    public String getAdvertCode() {
        return "gdt";
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        QqAdManager.getInstance().registerComponents(activity);
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity currentActivity) {

        // BannerView takes the two ids in the order (appId, bannerId).
        QqAdConfig.bannerId = AdConfigReader
                .getConfigValue(AdType.Platform_BannerAd, "gdt", "ad_gdt_banner_id");
        QqAdConfig.appId = AdConfigReader
                .getConfigValue(AdType.Platform_BannerAd, "gdt", "ad_gdt_app_id");
        // A non-numeric online value makes Integer.valueOf throw NumberFormatException here,
        // before the id check runs.
        refreshTime = Integer.valueOf(OnlineConfig.getInstance().getConfigValue("Platform_AdsRefreshInterval", "15"));
        // Loading needs both ids; either one empty skips it.
        if (TextUtils.isEmpty(QqAdConfig.appId) || TextUtils.isEmpty(QqAdConfig.bannerId)) {
            Logger.logInfo("Gdt  SDKKey  is null");
        } else {
            // initBanner returns at once when bv already exists, so a repeat onCreate neither
            // reloads nor applies a new refreshTime to the current view.
            initBanner(currentActivity);
        }
    }

    @Override
    public void onStart(Activity currentActivity) {

    }

    @Override
    public void onResume(Activity currentActivity) {

    }

    @Override
    public void onPause(Activity currentActivity) {

    }

    public void onRestart(Activity currentActivity) {

    }

    @Override
    public void onStop(Activity currentActivity) {

    }

    @Override
    public void onDestroy(Activity currentActivity) {


    }

    public void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Activity currentActivity, Intent intent) {

    }

    @Override
    public void showBanner(Activity activity, AdShowListener cb) {
        this.callback = cb;
        // QqAdConfig is static and the interstitial adapter writes appId too, so the ids are
        // checked again at show time.
        if (TextUtils.isEmpty(QqAdConfig.appId) || TextUtils.isEmpty(QqAdConfig.bannerId)) {
            Logger.logError("Gdt  SDKKey  is null");
            cb.onShowFailed(0, "SDK_KEY null", getAdvertCode());
        } else {
            // Set by onADReceiv and cleared by onNoAD and removeBanner; hideBanner leaves it set,
            // so a hidden banner can be shown again.
            if (isLoaded) {
                Logger.logDebug("Gdt showBanner ");
                FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
                // Each call adds another wrapper to the content FrameLayout; earlier wrappers stay
                // there, and only bv moves into the newest one.
                RelativeLayout bannerLayout = new RelativeLayout(activity);
                content.addView(bannerLayout);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // 水平方向: 1 左, 2 居中, 4 右
                if ((align & 1) == 1) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                } else if ((align & 2) == 2) {
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                } else if ((align & 4) == 4) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                // 垂直方向: 8 上, 16 居中, 32 下
                if ((align & 8) == 8) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                } else if ((align & 16) == 16) {
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                } else if ((align & 32) == 32) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                }
                // addView throws IllegalStateException if bv still has a parent, so a banner still
                // on screen from the last show is detached first.
                bv.setLayoutParams(params);
                BannerViewUtils.detach(bv);
                bannerLayout.addView(bv);
                // Code 4 is sent as soon as the view is attached; it is the same code the
                // interstitial adapters here send on exposure.
                cb.onShowEvent(4, getAdvertCode());
            } else {
                // Reached both while the load is still pending and after onNoAD.
                cb.onShowFailed(0, "onAdFailedToLoad", getAdvertCode());
            }
        }
    }

    @Override
    public void removeBanner(Activity activity) {
        // With isLoaded false and bv null, showBanner fails until onCreate runs initBanner again
        // and a new ad arrives.
        isLoaded = false;
        if (bv != null) {
            BannerViewUtils.detach(bv);
            bv.destroy();
            bv = null;
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        Logger.logDebug("Gdt hideBanner ");
        if (bv != null)
            BannerViewUtils.detach(bv);
    }

    @Override
    public void setBannerAlign(Activity activity, int align) {
        this.align = align;
        Logger.logDebug("Gdt setBannerAlign");
    }

    boolean isLoaded = false;

    @Override
    public boolean hasLoadBanner() {
        return isLoaded;
    }


    private void initBanner(Activity activity) {
        if (bv == null) {
            bv = new BannerView(activity, ADSize.BANNER, QqAdConfig.appId, QqAdConfig.bannerId);
            bv.setRefresh(refreshTime);
            bv.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    Logger.logDebug("Gdt onNoAD ");
                    isLoaded = false;
                }

                @Override
                public void onADReceiv() {
                    Logger.logDebug("Gdt onADReceiv ");
                    isLoaded = true;
                }
            });
            // 发起广告请求
            bv.loadAD();
        }
    }


}
