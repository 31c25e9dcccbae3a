// Stand-in for the Ksyun ad plugin's service (not the real plugin): runs inside the host's
// AdProxyService and logs each lifecycle step under the tag "KsyunPlugin".
package com.melsatix.ad.plugin.service;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.melsatix.ad.sdk.PluginServiceInterface;

public class PluginService implements PluginServiceInterface {

    private Service mProxy;

    @Override
    public void setProxy(Service proxyService) {
        mProxy = proxyService;
    }

    @Override
    public void onCreate() {
        Log.d("KsyunPlugin", "service onCreate in " + mProxy.getClass().getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("KsyunPlugin", "service onStartCommand " + startId);
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d("KsyunPlugin", "service onDestroy");
    }
}
