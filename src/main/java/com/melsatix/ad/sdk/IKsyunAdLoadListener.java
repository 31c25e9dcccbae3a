/*
 * Reports whether the ad info fetch succeeded or failed, and which slot id has a loaded ad.
 */
package com.melsatix.ad.sdk;

public interface IKsyunAdLoadListener {
    void onAdInfoSuccess();

    void onAdInfoFailed(int errorCode, String errorMsg);

    void onAdLoaded(String adSlotId);
}
