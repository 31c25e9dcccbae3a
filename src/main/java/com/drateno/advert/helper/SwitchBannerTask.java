/*
 * Runs once a banner's switch interval has expired. It sends event 4 for that banner's code to the
 * listener of the BannerShowTask that showed it.
 */
package com.drateno.advert.helper;

final class SwitchBannerTask implements Runnable {
    private BannerChannelCallback callback;
    private String advertCode;

    SwitchBannerTask(BannerChannelCallback callback, String advertCode) {
        this.callback = callback;
        this.advertCode = advertCode;
    }

    @Override
    public void run() {
        // 切换时间到，通知播放下一个 Banner
        this.callback.task.callback.onShowEvent(4, advertCode);
    }
}
