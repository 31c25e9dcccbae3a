/*
 * Bridges calls from Unity to Yodo1Advert. Each show or banner method takes the activity stored in
 * UnityYodo1SDK and posts the work to that activity's UI thread. Every ad callback becomes a JSON
 * string holding an ad-type number, an event code and an empty advertCode, sent back through
 * UnityYodo1SDK.unitySendMessage to the given game object and callback name. The readiness checks
 * run on the calling thread and return at once. An activity must already be stored; otherwise
 * getActivity returns null and the call fails with a NullPointerException.
 */
package com.drateno.advert.unity;

import android.app.Activity;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.sdk.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Advertising {

    /**
     * Returns right away and ignores the boolean from Yodo1Advert.showVideo, so Unity learns the
     * outcome only from callback messages. Every video event uses type 1011.
     */
    public static void showVideo(final String gameObject, final String callbackName) {
        Logger.logInfo("Yodo1SDK, Unity call Android --- showVideo ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        // gameObject and callbackName are final so the callbacks, which fire later, can still
        // address the right Unity receiver.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Yodo1Advert.showVideo(activity, new VideoCallback() {
                    @Override
                    public void onFinish() {
                        // Video event codes: onFinish sends 0, onStart 4, onFailed -1, onCompleted
                        // 1 and onClicked 2. For example, onStart sends an object with resulType
                        // 1011, code 4 and an empty advertCode.
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1011, 0, ""));

                    }

                    @Override
                    public void onStart() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1011, 4, ""));

                    }

                    @Override
                    public void onFailed() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1011, -1, ""));
                    }

                    @Override
                    public void onCompleted() {

                        // Code 1 appears only here; interstitial and banner callbacks have no
                        // completion event.
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1011, 1, ""));

                    }

                    @Override
                    public void onClicked() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1011, 2, ""));

                    }
                });
            }
        });
    }

    /**
     * Interstitial events use type 1012 and the same codes as video: closed 0, shown 4, failed -1,
     * clicked 2.
     */
    public static void showInterstitial(final String gameObject, final String callbackName)
    {
        Logger.logInfo("Yodo1SDK, Unity call Android --- showInterstitial ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Yodo1Advert.showInterstitial(activity, new InterstitialCallback() {
                    @Override
                    public void onInterstitialClosed() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1012, 0, ""));
                    }

                    @Override
                    public void onInterstitialShow() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1012, 4, ""));
                    }

                    @Override
                    public void onInterstitialShowFailed(AdErrorCode adErrorCode) {
                        // The adErrorCode is not forwarded, so Unity receives the same -1 message
                        // whatever the failure.
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1012, -1, ""));
                    }

                    @Override
                    public void onInterstitialClicked() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1012, 2, ""));
                    }
                });
            }
        });

    }
    public static void showNativeAd(final String UnityPlayerActivity, float per_x, float per_y, float yodo1Width, float yodo1Height, final String call_back) {
        Logger.logInfo("Yodo1SDK, Unity call Android --- showNativeAd ...");
    }

    public static void removeNativeAd() {
        Logger.logInfo("Yodo1SDK, Unity call Android --- removeNativeAd ...");
    }

    /**
     * Banner events use type 1001 with the same code mapping as interstitials; the result of
     * ShowBanner itself is void.
     */
    public static void ShowBanner(final String gameObject, final String callbackName) {
        Logger.logInfo("Yodo1SDK, Unity call Android --- showBannerAd ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Yodo1Advert.ShowBanner(activity, new BannerCallback() {
                    @Override
                    public void onBannerClosed() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1001, 0, ""));
                    }

                    @Override
                    public void onBannerShow() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1001, 4, ""));
                    }

                    @Override
                    public void onBannerShowFailed(AdErrorCode adErrorCode) {
                        // As with interstitials, the error code is dropped and only -1 reaches
                        // Unity.
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1001, -1, ""));
                    }

                    @Override
                    public void onBannerClicked() {
                        UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1001, 2, ""));
                    }
                });

            }
        });

    }

    // alignType позиция баннера переданая если SetBannerAlign
    public static void SetBannerAlign(final int alignType)
    {
        // alignType passes through unchanged; the helper decides what each value means.
        Logger.logInfo("call Yodo1Advert setBannerAlign ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Yodo1Advert.SetBannerAlign(activity,alignType);
            }
        });
    }

    public static void HideBanner() {
        Logger.logInfo("Yodo1SDK, Unity call Android --- hideBanner ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Hide goes to the helper's suspendBanner, while RemoveBanner below goes to
                // removeBannerAd.
                Yodo1Advert.HideBanner(activity);
            }
        });
    }

    public static void RemoveBanner() {
        Logger.logInfo("Yodo1SDK, Unity call Android --- removeBanner ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Yodo1Advert.RemoveBanner(activity);
            }
        });
    }

    public static void SplashAd(final String gameObject, final String callbackName)
    {
        Logger.logInfo("Yodo1SDK, Unity call Android --- SplashAd ...");
    }

    /**
     * Runs synchronously on the caller's thread, unlike the show methods, so Unity gets the
     * boolean directly.
     */
    public static boolean videoIsReady() {
        Logger.logInfo("Yodo1SDK, Unity call Android --- videoReady ...");
        return Yodo1Advert.videoIsReady(UnityYodo1SDK.getActivity());
    }

    public static boolean interstitialIsReady()
    {
        // Also synchronous; the result comes from Yodo1Advert.interstitialIsReady.
        Logger.logInfo("Yodo1SDK, Unity call Android --- videoReady ...");
        return Yodo1Advert.interstitialIsReady(UnityYodo1SDK.getActivity());
    }

    /**
     * Builds the message with keys "resulType", "code" and "advertCode", spelled as written, which
     * is what the Unity side must read. For example, (1001, -1, "") gives resulType 1001, code -1
     * and an empty advertCode. A JSONException is swallowed, and the object is returned with
     * whatever keys were already put.
     */
    static String convertShowRewardToJsonStr(int resulType, int code, String advertCode)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resulType", resulType);
            jsonObject.put("code", code);
            jsonObject.put("advertCode", advertCode);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
