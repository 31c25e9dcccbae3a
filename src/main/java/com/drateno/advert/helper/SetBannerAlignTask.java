/*
 * Runnable that applies an alignment value to one banner adapter in the given activity. The value
 * is passed on unchanged, so the adapter decides what it means.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.banner.BannerAdvert;

final class SetBannerAlignTask implements Runnable {
    private AdvertHelper helper;
    private BannerAdvert bannerAdvert;
    private Activity activity;
    private int align;

    SetBannerAlignTask(AdvertHelper helper, BannerAdvert bannerAdvert, Activity activity, int align) {
        this.helper = helper;
        this.bannerAdvert = bannerAdvert;
        this.activity = activity;
        this.align = align;
    }

    @Override
    public void run() {
        this.bannerAdvert.setBannerAlign(this.activity, this.align);
    }
}
