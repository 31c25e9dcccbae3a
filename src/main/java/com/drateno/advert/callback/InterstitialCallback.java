/*
 * Interstitial events delivered to the game: shown, clicked, closed, or a failed show with its
 * AdErrorCode.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface InterstitialCallback {
    void onInterstitialShow();

    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialShowFailed(AdErrorCode adErrorCode);
}
