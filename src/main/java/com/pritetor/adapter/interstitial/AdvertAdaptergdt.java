/*
 * Shows an interstitial built from a QQ native express ad view. onCreate reads the ids into the
 * shared QqAdConfig, adds a full-screen container over the activity content and picks an ad size
 * from the orientation. reloadInterstitialAdvert requests an ad, and the listener keeps the
 * returned view and sets isLoaded. showIntersititalAdvert centres that view in the container and
 * renders it. Exposure, click and close events then go to the latest show listener, and each load
 * serves one show.
 */
package com.pritetor.adapter.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.advert.interstitial.InterstitialAdvertBase;
import com.drateno.advert.interstitial.LoadCallback;
import com.drateno.sdk.core.Logger;
import com.pritetor.network.qq.QqAdConfig;

import java.util.List;

public class AdvertAdaptergdt extends InterstitialAdvertBase {

    private NativeExpressAD nativeExpressAD;
    /**
     * Replaced on every show attempt; the exposure, click and close events go to whichever
     * listener was passed last.
     */
    AdShowListener intersititalCallback;
    /**
     * Set only in onCreate from the orientation at that moment, then passed to every request and
     * applied to the view before it is shown.
     */
    private ADSize adSize;
    boolean isLoaded = false;
    /**
     * The ad view from the latest load; a new load destroys the previous view before replacing it.
     */
    NativeExpressADView nativeExpressADView;
    /**
     * Told code 1 by onADLoaded; onNoAD only clears isLoaded, so a failed load gets no answer.
     */
    LoadCallback callback;
    /**
     * Created only in onCreate; onADClosed empties and hides it, and the next onADLoaded makes it
     * visible again.
     */
    RelativeLayout container;

    @Override
    public void showIntersititalAdvert(Activity activity, AdShowListener intersititalCallback) {
        Logger.logInfo("Advert, showIntersititalAdvert , Gdt");

        this.intersititalCallback = intersititalCallback;
        if (nativeExpressADView != null && isLoaded) {
            nativeExpressADView.setAdSize(adSize);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            nativeExpressADView.setLayoutParams(params);
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        } else {
            if (intersititalCallback != null) {
                intersititalCallback.onShowFailed(2, "未成功预加载", getAdvertCode());
            }
        }
        // Cleared after success and failure alike, so a second show without a new load falls into
        // the failure branch with code 2.
        isLoaded = false;
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, LoadCallback callback) {

        // Cleared before the request, so interstitialAdvertIsLoaded reports false while a new ad
        // is in flight, even if an earlier one was never shown.
        isLoaded = false;
        this.callback = callback;

        // When either id is empty no request is made, and the LoadCallback gets no answer.
        if (TextUtils.isEmpty(QqAdConfig.interstitialId)
                || TextUtils.isEmpty(QqAdConfig.appId)) {
            Logger.logInfo("GDT appid或者插屏ID为空 ");
        } else {
            nativeExpressAD = new NativeExpressAD(activity, adSize, QqAdConfig.appId, QqAdConfig.interstitialId, adListener);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true) // play muted
                    .build());
            nativeExpressAD.loadAD(1);
        }
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

    @Override
    public String getAdvertCode() {
        return "gdt";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity currentActivity) {

        // QqAdConfig is shared with the banner adapter, which also writes appId from its own
        // section.
        QqAdConfig.interstitialId = AdConfigReader
                .getConfigValue(AdType.Platform_InterstitialAd, "gdt", "ad_gdt_interstitial_id");
        // Whichever adapter's onCreate runs last leaves its value in QqAdConfig.appId.
        QqAdConfig.appId = AdConfigReader
                .getConfigValue(AdType.Platform_InterstitialAd, "gdt", "ad_gdt_app_id");

        // The container fills the content FrameLayout above views added earlier; each onCreate
        // adds another one and points container at the newest.
        FrameLayout adParent = (FrameLayout) currentActivity.findViewById(android.R.id.content);
        container = new RelativeLayout(currentActivity);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.setLayoutParams(relativeLayoutParams);
        adParent.addView(container);

        int orientation = currentActivity.getResources().getConfiguration().orientation;
        // Any orientation other than portrait, undefined included, takes the second size; it is
        // not recomputed after a rotation unless onCreate runs again.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.logInfo("Advert, showIntersititalAdvert , Gdt   竖屏广告");
            adSize = new ADSize(-1, -2);
        } else {
            Logger.logInfo("Advert, showIntersititalAdvert , Gdt   横屏广告");
            adSize = new ADSize(340, -2);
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
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    public void onActivityResult(Activity currentActivity, int requestCode,
                                 int resultCode, Intent data) {
    }

    public void onNewIntent(Activity currentActivity, Intent intent) {
    }

    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            isLoaded = false;
            Logger.logError("Advert, Gdt Interstitial onNoAD ... " + adError);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            if (callback != null) {
                // Code 1 goes through onError; the mintegral adapter likewise sends 1 for a loaded
                // ad and 0 for a failure.
                callback.onError(1, getAdvertCode());
            }

            isLoaded = true;
            Logger.logInfo("Advert, Gdt Interstitial onADReceive ... ");
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            // Reverses onADClosed, which leaves the container GONE, so the next shown ad is
            // visible.
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // loadAD(1) asks for one ad, so only element 0 of the list is kept.
            nativeExpressADView = adList.get(0);
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Logger.logInfo("Advert Gdt onADOpened ...");
            if (intersititalCallback != null) {
                // For this adapter's show listener, 4 marks exposure, 2 a click and 0 a close.
                intersititalCallback.onShowEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (intersititalCallback != null) {
                intersititalCallback.onShowEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Logger.logInfo("Advert Gdt onAdClose ...");
            if (container != null) {
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            }
            if (intersititalCallback != null) {
                intersititalCallback.onShowEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    };

}
