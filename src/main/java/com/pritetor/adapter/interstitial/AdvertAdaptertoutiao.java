/*
 * Shows a TTAdNative full-screen video ad through the InterstitialAdvertBase interface. onCreate
 * reads the slot id from the ad config, records the screen orientation and creates the TTAdNative
 * instance. reloadInterstitialAdvert then builds an AdSlot and starts a load whose result arrives
 * in adLister. A loaded ad is kept in mttFullVideoAd with an interaction listener that forwards
 * show, click and close events to the current show listener. showIntersititalAdvert plays that ad
 * once and drops the reference, so the loaded state is simply whether the reference is non-null.
 */
package com.pritetor.adapter.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.advert.interstitial.InterstitialAdvertBase;
import com.drateno.advert.interstitial.LoadCallback;
import com.drateno.sdk.core.Logger;
import com.pritetor.toutiao.ToutiaoSdkManager;

/**
 * description:穿山甲插屏广告adapter适配器
 */
public class AdvertAdaptertoutiao extends InterstitialAdvertBase {


    /**插屏广告id*/
    private String interstitial_id;
    /**穿山甲管理类*/
    private TTAdNative mTTAdNative;

    /**插屏广告回调*/
    AdShowListener adCallBack;

    /**预请求回调*/
    LoadCallback callback;

    /**穿山甲插屏广告类*/
    TTFullScreenVideoAd mttFullVideoAd;
    /**屏幕方向*/
    private int orientation;



    /**穿山甲广告回调*/
    private TTAdNative.FullScreenVideoAdListener adLister = new TTAdNative.FullScreenVideoAdListener() {
        // Any load failure reaches the load callback as code 0; mttFullVideoAd is not touched, so
        // an earlier ad that was loaded but not yet shown stays available.
        @Override
        public void onError(int code, String message) {
            Logger.logError("toutiao reloadInterstitialAdvert onError code=="+code+"  message=="+message);
            if (callback!=null)
            {
                callback.onError(0,getAdvertCode());
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            // Replaces any earlier unshown ad; from here interstitialAdvertIsLoaded returns true
            // until the ad is shown.
            mttFullVideoAd = ttFullScreenVideoAd;
            //设置广告的交互回调
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                // adCallBack is read when each event fires, so events go to the listener from the
                // latest showIntersititalAdvert call; the codes are 4 for show, 2 for click and 0
                // for close.
                @Override
                public void onAdShow() {
                    Logger.logInfo("头条插屏广告show");
                    //回调到外层展示的时候
                    if (adCallBack!=null)
                    {
                        adCallBack.onShowEvent(4,getAdvertCode());
                    }

                }

                @Override
                public void onAdVideoBarClick() {
                    Logger.logInfo("头条插屏广告被点击");
                    //广告被点击时回调到外层
                    if (adCallBack!=null)
                    {
                        adCallBack.onShowEvent(2,getAdvertCode());
                    }
                }

                @Override
                public void onAdClose() {
                    Logger.logInfo("头条插屏广告广告关闭");
                    //广告关闭时回调到外层
                    if (adCallBack!=null)
                    {
                        adCallBack.onShowEvent(0,getAdvertCode());
                    }

                }

                // Completion and skip are only logged, so no reward code such as 5 is sent from
                // this adapter.
                @Override
                public void onVideoComplete() {
                    Logger.logInfo("头条插屏广告广告播放完成");

                }

                @Override
                public void onSkippedVideo() {

                    Logger.logInfo("头条插屏广告广告跳过");
                }
            });
        }

        // Caching is not waited for; the ad counts as loaded as soon as onFullScreenVideoAdLoad
        // delivers it.
        @Override
        public void onFullScreenVideoCached() {

        }
    };

    @Override
    public void showIntersititalAdvert(Activity activity, AdShowListener callback) {
        // Stored before the checks so that interaction events from a shown ad reach this listener.
        this.adCallBack = callback;
        // An empty id means onCreate found no config value; the show fails with code 2 and any
        // loaded ad is left in place.
        if (TextUtils.isEmpty(interstitial_id)) {
            Logger.logError("toutiao  interstitial_id is null");
            callback.onShowFailed(2, "未获取到在线参数，插屏广告位id", getAdvertCode());
            return;
        }
        // Null here means no load has completed since the last show, for example before the first
        // load or after a failed one.
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(activity);
            //广告展示后取消广告引用
            mttFullVideoAd = null;
        } else {
            callback.onShowFailed(2, "未成功预加载", getAdvertCode());
        }

    }



    @Override
    public void reloadInterstitialAdvert(Activity activity, LoadCallback callback) {
        // The callback is stored even when the id is missing, but in that case no load starts and
        // nothing is reported to it.
        this.callback = callback;
        if (TextUtils.isEmpty(interstitial_id)) {
            Logger.logError("toutiao  interstitial_id is null");
            // A non-empty id means onCreate also reached its end, so mTTAdNative is set when the
            // load below runs; the AdSlot asks for a 1080x1920 image whichever orientation was
            // recorded.
            return;
        }

        //设置全屏视频广告的加载参数
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(interstitial_id)
                //支持DeepLink跳转
                .setSupportDeepLink(true)
                //广告期望图片尺寸
                .setImageAcceptedSize(1080, 1920)
                //广告的方向
                .setOrientation(orientation)
                .build();

        //加载全屏视频广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, adLister);
    }

    /**插屏广告是否已经预加载*/
    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // True from onFullScreenVideoAdLoad until the next show; a failed reload leaves an earlier
        // unshown ad counted as loaded.
        return mttFullVideoAd != null;
    }

    /**广告渠道名*/
    @Override
    public String getAdvertCode() {
        // The control code the factory built this class name from; the ids are read from the
        // "toutiao_gp" section.
        return "toutiao";
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    /**插屏广告初始化*/
    @Override
    public void onCreate(Activity activity) {
        //获取穿山甲插屏广告id
        interstitial_id = AdConfigReader.getConfigValue(AdType.Platform_InterstitialAd,"toutiao_gp","ad_toutiao_interstitial_id");
        // Without an id the method stops before orientation and mTTAdNative are set, and reloads
        // and shows then also stop early on the empty id.
        if (TextUtils.isEmpty(interstitial_id)) {
            Logger.logError("toutiao  interstitial_id is null");
            return;
        }

        //获取当前屏幕方向
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Orientation value for the AdSlot: 1 when the activity is portrait, 2 for any other
            // configuration, landscape or undefined.
            orientation = 1;
        } else {
            orientation = 2;
        }
        //创建穿山甲管理器
        mTTAdNative = ToutiaoSdkManager.getManager(activity).createAdNative(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }


}
