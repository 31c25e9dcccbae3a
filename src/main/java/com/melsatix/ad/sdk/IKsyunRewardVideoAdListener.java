/*
 * Tells whether a rewarded video's reward was granted for a slot, with a code and message when it
 * was not.
 */
package com.melsatix.ad.sdk;

public interface IKsyunRewardVideoAdListener {
    void onAdAwardSuccess(String adSlotId);

    void onAdAwardFailed(String adSlotId, int errorCode, String errorMsg);
}
