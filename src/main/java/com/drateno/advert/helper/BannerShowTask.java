/*
 * Runnable that asks one banner adapter to show in the given activity, with a
 * BannerChannelCallback wrapped around this task as the listener. BannerChannelCallback and
 * SwitchBannerTask read the helper, listener and switch interval straight from this task's
 * package-visible fields.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.banner.BannerAdvert;

final class BannerShowTask implements Runnable {
    final AdvertHelper helper;
    private BannerAdvert bannerAdvert;
    private Activity activity;
    final AdShowListener callback;
    final long switchInterval;

    BannerShowTask(AdvertHelper helper, BannerAdvert bannerAdvert, Activity activity, AdShowListener callback, long switchInterval) {
        this.helper = helper;
        this.bannerAdvert = bannerAdvert;
        this.activity = activity;
        this.callback = callback;
        this.switchInterval = switchInterval;
    }

    @Override
    public void run() {
        this.bannerAdvert.showBanner(this.activity, new BannerChannelCallback(this));
    }
}
