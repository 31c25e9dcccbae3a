/*
 * Banner events delivered to the game; a failure carries an AdErrorCode.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface BannerCallback {
    void onBannerShow();

    void onBannerClicked();

    void onBannerClosed();

    void onBannerShowFailed(AdErrorCode adErrorCode);
}
