/*
 * Runnable that asks one video adapter to reload its advert for the given activity, passing a
 * ReloadVideoCallback that only logs and records the result.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.video.BaseVideoAdvert;

final class ReloadVideoTask implements Runnable {
    private AdvertHelper helper;
    private BaseVideoAdvert videoAdvert;
    private Activity activity;

    ReloadVideoTask(AdvertHelper helper, BaseVideoAdvert videoAdvert, Activity activity) {
        this.helper = helper;
        this.videoAdvert = videoAdvert;
        this.activity = activity;
    }

    @Override
    public void run() {
        videoAdvert.reloadVideoAdvert(activity, new ReloadVideoCallback(this));
    }
}
