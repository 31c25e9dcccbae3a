/*
 * Starts adverts when the online-config broadcast arrives. If the outside-China switch is on for
 * the helper's activity, it returns without starting anything. Otherwise it requests permissions
 * when that switch is enabled, starts the helper, and posts RefreshOnResumeTask 500 ms later.
 */
package com.drateno.advert.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.drateno.advert.util.AdSwitchUtils;
import com.drateno.advert.util.PermissionUtils;
import com.drateno.sdk.core.Logger;

final class OnlineConfigReceiver extends BroadcastReceiver {
    final AdvertHelper helper;

    OnlineConfigReceiver(AdvertHelper helper) {
        this.helper = helper;
    }

    public void onReceive(Context context, Intent intent) {
        Logger.logDebug("Yodo1OnlineConfig  接收到广播，初始化广告");
        Logger.logDebug("Yodo1AdvertHelper  在线参数已经获取，初始化广告");
        boolean outsideChinaSwitchOn = AdSwitchUtils.isSwitchOnOutsideChina(helper.activity);
        if (outsideChinaSwitchOn) {
            Logger.logInfo("Yodo1Advert   中文环境下广告打开 非中文不初始化");
            return;
        }
        if (AdSwitchUtils.isRequestPermissionEnabled()) {
            PermissionUtils.requestPermissionsIfNeeded(helper.activity);
        }
        helper.start();
        // Posted after start returns, so the refresh task runs half a second after the helper has
        // started.
        new Handler().postDelayed(new RefreshOnResumeTask(this), 500L);
    }

}
