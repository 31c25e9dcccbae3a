/*
 * Wraps the listener of one video show task. Each event and failure is logged and passed to
 * task.callback first, and only then does the helper react through the task's helper, videoAdvert
 * and activity. Finishing (event 5) calls showEnd for AdvertType.Video. Closing (event 0) and
 * failing both call reloadVideoAdvert for that code.
 */
package com.drateno.advert.helper;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdvertType;
import com.drateno.sdk.core.Logger;

final class VideoChannelCallback implements AdShowListener {
    /**
     * The show task supplies every object used here; its fields are read on each event, not copied
     * at construction.
     */
    private VideoShowTask task;

    VideoChannelCallback(VideoShowTask task) {
        this.task = task;
    }

    @Override
    public void onShowEvent(int event, String advertCode) {
        Logger.logDebug("Yodo1AdvertHelper, showVideoAdByChannel callback, event = " + event + ", advertCode = " + advertCode);
        // The caller's listener always hears the event before the helper reacts.
        this.task.callback.onShowEvent(event, advertCode);
        // Event 5 re-enables the external video adapter for the code. Event 0 calls reloadVideoAdvert.
        // Other events are only forwarded.
        if (event == 5) {
            this.task.helper.showEnd(AdvertType.Video, advertCode);
        } else {
            if (event == 0) {
                this.task.helper.reloadVideoAdvert(this.task.videoAdvert, this.task.activity, advertCode);
            }
        }
    }

    @Override
    public void onShowFailed(int errorCode, String errorInfo, String advertCode) {
        Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "的视频广告展示失败, 错误原因可能为: " + errorInfo + ", errorCode = " + errorCode);
        this.task.callback.onShowFailed(errorCode, errorInfo, advertCode);
        // A failed show still calls reloadVideoAdvert, the same as event 0.
        this.task.helper.reloadVideoAdvert(this.task.videoAdvert, this.task.activity, advertCode);
    }
}
