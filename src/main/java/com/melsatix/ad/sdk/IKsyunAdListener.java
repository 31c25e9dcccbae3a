/*
 * Receives per-slot events for ordinary ads: show success or failure, completion, click and close,
 * each tagged with the slot id.
 */
package com.melsatix.ad.sdk;

public interface IKsyunAdListener {
    void onShowSuccess(String adSlotId);

    void onShowFailed(String adSlotId, int errorCode, String errorMsg);

    void onADComplete(String adSlotId);

    void onADClick(String adSlotId);

    void onADClose(String adSlotId);
}
