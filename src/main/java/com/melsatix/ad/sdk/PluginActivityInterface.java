/*
 * Lets a host activity drive a plugin activity by forwarding each lifecycle, configuration, key
 * and permission-result callback under the same name and parameters as Activity's. setProxy hands
 * over the host activity that the plugin works through.
 */
package com.melsatix.ad.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * An activity of the plugin, run inside a host proxy activity that forwards its lifecycle.
 */
public interface PluginActivityInterface {
    void setProxy(Activity proxyActivity);

    void onCreate(Bundle bundle);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
