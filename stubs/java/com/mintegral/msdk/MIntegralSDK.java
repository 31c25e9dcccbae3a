// Stand-in for the Mintegral SDK's entry point (not the real SDK): sets the SDK up with an app id and key.
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Without an app id the SDK stays unset. */
    public void init(Map<String, String> config, Context context) {
        if (TextUtils.isEmpty(config.get("appId"))) {
            LogUtil.error("MIntegralSDK", "init failed: no app id");
            return;
        }
        SdkController.getInstance().init(context, config.get("appId"), config.get("appKey"));
    }
}
