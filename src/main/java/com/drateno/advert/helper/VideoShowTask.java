/*
 * Runnable that logs the advert code and then asks one video adapter to show in the given
 * activity, using a VideoChannelCallback built around this task as the listener. advertCode
 * appears only in that log line and is not passed to the adapter.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.video.BaseVideoAdvert;
import com.drateno.sdk.core.Logger;

/**
 * Shows one channel's video advert. VideoChannelCallback reads the helper, activity, advert and
 * listener back from this task.
 */
final class VideoShowTask implements Runnable {
    private String advertCode;
    final AdvertHelper helper;
    final BaseVideoAdvert videoAdvert;
    final Activity activity;
    final AdShowListener callback;

    VideoShowTask(AdvertHelper helper, String advertCode, BaseVideoAdvert videoAdvert, Activity activity, AdShowListener callback) {
        this.helper = helper;
        this.advertCode = advertCode;
        this.videoAdvert = videoAdvert;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.logDebug("Yodo1AdvertHelper, showVideoAdByChannel showVideoAdvert ： " + this.advertCode);
        videoAdvert.showVideoAdvert(activity, new VideoChannelCallback(this));
    }
}
