/*
 * Lets a host service forward its create, start-command and destroy callbacks to a plugin service,
 * with setProxy handing over the host service.
 */
package com.melsatix.ad.sdk;

import android.app.Service;
import android.content.Intent;

/**
 * The plugin's service, run inside the host's AdProxyService.
 */
public interface PluginServiceInterface {
    void setProxy(Service proxyService);

    void onCreate();

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
