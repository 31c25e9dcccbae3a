/*
 * Only a splash failure is reported, with the error code first and the slot id second.
 */
package com.melsatix.ad.sdk;

public interface SplashAdListener {
    void onSplashAdShowFailed(int errorCode, String adSlotId);
}
