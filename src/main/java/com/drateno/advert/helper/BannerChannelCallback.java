/*
 * Relays one banner channel's show events to the listener held by its BannerShowTask. Events 0 and
 * 2 pass through unchanged. Event 4 ends the show on the helper and is reported upward as event 5.
 * It then schedules SwitchBannerTask, which later sends event 4 to the same listener. Other events
 * are dropped.
 */
package com.drateno.advert.helper;

import android.os.Handler;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdvertType;
import com.drateno.sdk.core.Logger;

final class BannerChannelCallback implements AdShowListener {
    final BannerShowTask task;

    BannerChannelCallback(BannerShowTask task) {
        this.task = task;
    }

    @Override
    public void onShowEvent(int event, String advertCode) {
        Logger.logDebug("Yodo1AdvertHelper, showBannerAdByChannel callback, eventCode = " + event + ", advertCode = " + advertCode);
        switch (event) {
            case 0:
                task.callback.onShowEvent(0, advertCode);
                break;
            case 2:
                task.callback.onShowEvent(2, advertCode);
                break;
            case 4:
                task.helper.showEnd(AdvertType.Banner, advertCode);
                task.callback.onShowEvent(5, advertCode);
                Logger.logDebug("Yodo1AdvertHelper, showBannerAdByChannel 切换时间 = " + task.switchInterval);
                // new Handler() binds to the calling thread's looper, so this event must arrive on
                // a thread that has one.
                new Handler().postDelayed(new SwitchBannerTask(this, advertCode), task.switchInterval);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowFailed(int errorCode, String errorInfo, String advertCode) {
        Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "的Banner广告展示失败, 错误原因可能为: " + errorInfo + ", errorCode = 0");
        // The failure is forwarded with code 0 in place of the channel's errorCode.
        task.callback.onShowFailed(0, errorInfo, advertCode);
    }
}
