/*
 * Static facade that forwards every ad and lifecycle call to one shared AdvertHelper, logging a
 * debug line before each. It keeps no ad state of its own. Readiness answers, ad display and
 * banner placement all come from the helper, and callers' callbacks go to it unchanged.
 */
package com.drateno.advert.open;

import android.app.Activity;
import android.app.Application;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.helper.AdvertHelper;
import com.drateno.sdk.core.Logger;

public class Yodo1Advert {
    /**
     * Only ever set here to true; a later setOnLog(false) turns info logging off but leaves this
     * flag as it was.
     */
    public static boolean openLog = false;

    /**
     * Fetched once when the class loads, so every static method below talks to the same helper
     * instance.
     */
    private static AdvertHelper helper = AdvertHelper.getInstance();

    public static void setOnLog(boolean openLog) {
        // The logger receives the flag in both cases, so setOnLog(false) turns info logging off as
        // well as on.
        Logger.setInfoEnabled(openLog);
        if (openLog) {
            Yodo1Advert.openLog = true;
            Logger.logDebug("Yodo1Advert 您当前处于测试模式");
        }
    }

    public static boolean showInterstitial(Activity activity, InterstitialCallback callback) {
        Logger.logDebug("call Yodo1Advert showInterstitialAd ...");
        // Returns the helper's boolean unchanged; show events reach the caller only through the
        // callback.
        return helper.showInterstitialAd(activity, callback);
    }

    public static boolean interstitialIsReady(Activity activity)
    {
        Logger.logDebug("call Yodo1Advert interstitialAdReady ...");
        // The answer is the boolean returned by the helper's preloadInterstitialAd for this
        // activity.
        return helper.preloadInterstitialAd(activity);
    }

    public static boolean showVideo(Activity activity, VideoCallback callback) {
        Logger.logDebug("call Yodo1Advert showVideoAd ...");
        return helper.showVideoAd(activity, callback);
    }

    public static boolean videoIsReady(Activity activity) {
        Logger.logDebug("call Yodo1Advert videoAdIsLoaded ...");
        return helper.videoAdIsLoaded(activity);
    }

    public static void SetBannerAlign(Activity activity, int alignType)
    {
        Logger.logDebug("call Yodo1Advert setBannerAlign ...");
        helper.setBannerAlign(activity, alignType);
    }

    public static void ShowBanner(Activity activity, BannerCallback callback) {
        Logger.logDebug("call Yodo1Advert showBanner ...");
        helper.showBannerAd(activity, callback);
    }

    public static void HideBanner(Activity activity)
    {
        Logger.logDebug("call Yodo1Advert hideBanner ...");
        // Hiding and removing map to two different helper calls, suspendBanner here and
        // removeBannerAd below.
        helper.suspendBanner(activity);
    }

    public static void RemoveBanner(Activity activity)
    {
        Logger.logDebug("call Yodo1Advert removeBanner ...");
        helper.removeBannerAd(activity);
    }

    public static void createApp(Application application) {
        Logger.logDebug("call Yodo1Game life cycle createApp ...");
        // Takes the Application rather than an Activity, unlike the other lifecycle methods.
        helper.onCreateApplication(application);
    }

    public static void initSDK(Activity activity, String appId) {
        Logger.logDebug("call Yodo1Game life cycle initSDK ...");
        helper.init(activity, appId);
    }

    public static void onStart(Activity activity) {
        Logger.logDebug("call Yodo1Game life cycle onStart ...");
        helper.onStart(activity);
    }

    public static void onResume(Activity activity) {
        Logger.logDebug("call Yodo1Game life cycle onResume ...");
        helper.onResume(activity);
    }

    public static void onStop(Activity activity) {
        Logger.logDebug("call Yodo1Game life cycle onStop ...");
        helper.onStop(activity);
    }

    public static void onPause(Activity activity) {
        Logger.logDebug("call Yodo1Game life cycle onPause ...");
        helper.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        Logger.logDebug("call Yodo1Game life cycle onDestroy ...");
        helper.onDestroy(activity);
    }
}
