/*
 * Runs the "ksyun-" commands for ExampleGame. run maps one word onto a call of
 * KsyunAdSdkUnityMethods or KsyunAdSdk and returns true, or returns false for any other word so
 * the caller can report it unknown. Results of the bridge calls come back as Unity messages, which
 * ExampleGame prints. The direct results of hasAd, version, splash and interstitial are printed
 * here.
 */
package com.drateno.example;

import android.app.Activity;
import android.view.ViewGroup;

import com.melsatix.ad.sdk.InterstitialAd;
import com.melsatix.ad.sdk.KsyunAdSdk;
import com.melsatix.ad.sdk.SplashAd;
import com.melsatix.ad.sdk.SplashAdListener;
import com.melsatix.ad.sdk.unity.KsyunAdSdkUnityMethods;
import com.unity3d.player.UnityPlayer;

/**
 * The example game's Ksyun commands, through the SDK's Unity bridge (splash and interstitial through
 * KsyunAdSdk itself); results come back as Unity messages. Init runs on its own thread, so its result arrives a moment later.
 */
public final class KsyunCommands {

    /**
     * Fixed ids: hasAd and showAd both use SLOT, so "ksyun-has" reports on the same slot that
     * "ksyun-show" shows.
     */
    static final String APP_ID = "ksyun-demo-app";
    static final String SLOT = "ksyun-reward-video";

    public static boolean run(Activity activity, String command) {
        // Set on every call, before the word is matched, so UnityPlayer.currentActivity is the
        // game's activity even when the word is not a ksyun command.
        UnityPlayer.currentActivity = activity;
        switch (command) {
            case "ksyun-init":
                KsyunAdSdkUnityMethods.init(APP_ID);
                break;
            case "ksyun-preload":
                KsyunAdSdkUnityMethods.preloadAd();
                break;
            case "ksyun-has":
                System.out.println("ksyun hasAd(" + SLOT + ") = " + KsyunAdSdkUnityMethods.hasAd(SLOT));
                break;
            case "ksyun-show":
                KsyunAdSdkUnityMethods.showAd(SLOT);
                break;
            case "ksyun-version":
                System.out.println("ksyun version = " + KsyunAdSdkUnityMethods.getSdKVersion());
                break;
            case "ksyun-clear":
                KsyunAdSdkUnityMethods.clearCache();
                System.out.println("ksyun cache cleared");
                break;
            case "ksyun-splash":
                // Shows into the activity's content root with the arguments 3000 and false. Only
                // failures reach the listener; the null check decides the printed line.
                SplashAd splash = KsyunAdSdk.getInstance().initSplashAd(activity,
                        (ViewGroup) activity.findViewById(android.R.id.content), "ksyun-splash", 3000, false,
                        new SplashAdListener() {
                            @Override
                            public void onSplashAdShowFailed(int errorCode, String adSlotId) {
                                System.out.println("ksyun splash " + adSlotId + " failed: " + errorCode);
                            }
                        });
                System.out.println("ksyun splash ad = " + (splash == null ? "none" : "shown in the content view"));
                break;
            case "ksyun-interstitial":
                // A null listener: the one the Unity bridge registered on init hears the events.
                InterstitialAd interstitial = KsyunAdSdk.getInstance().initInterstitialAd(activity, "ksyun-interstitial", false, null);
                System.out.println("ksyun interstitial ad = " + (interstitial == null ? "none (no plugin loaded)" : "created"));
                break;
            case "ksyun-reset":
                KsyunAdSdk.getInstance().resetSdk(activity);
                System.out.println("ksyun reset");
                break;
            // Tells ExampleGame the word is not one of these commands.
            default:
                return false;
        }
        // True for every word handled here, whether or not the call itself worked.
        return true;
    }
}
