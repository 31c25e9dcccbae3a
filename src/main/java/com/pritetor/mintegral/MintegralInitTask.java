/*
 * Runs the ad SDK's initialization on its own thread, building the config map from
 * MintegralConfig's app id and key and passing in the application context.
 */
package com.pritetor.mintegral;

import android.app.Activity;
import android.os.Looper;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

final class MintegralInitTask implements Runnable {

    private MintegralAdManager manager;
    private Activity activity;

    MintegralInitTask(MintegralAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Gives this thread a Looper; Looper.loop below then keeps the thread processing messages
        // and does not return unless that looper quits.
        Looper.prepare();

        /** 获取到mtg配置信息 **/
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = sdk.getMTGConfigurationMap(MintegralConfig.appId, MintegralConfig.appKey);
        sdk.init(map, this.activity.getApplication());

        Looper.loop();
    }

}
