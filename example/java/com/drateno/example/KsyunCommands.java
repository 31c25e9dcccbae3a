package com.drateno.example;

import android.app.Activity;

import com.melsatix.ad.sdk.KsyunAdSdk;
import com.melsatix.ad.sdk.unity.KsyunAdSdkUnityMethods;
import com.unity3d.player.UnityPlayer;

/**
 * The example game's Ksyun commands, through the SDK's Unity bridge; results come back as
 * Unity messages. Init runs on its own thread, so its result arrives a moment later.
 */
public final class KsyunCommands {

    static final String APP_ID = "ksyun-demo-app";
    static final String SLOT = "ksyun-reward-video";

    public static boolean run(Activity activity, String command) {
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
            case "ksyun-reset":
                KsyunAdSdk.getInstance().resetSdk(activity);
                System.out.println("ksyun reset");
                break;
            default:
                return false;
        }
        return true;
    }
}
