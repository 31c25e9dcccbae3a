// Stand-in for an activity of the Ksyun ad plugin (not the real plugin): runs inside the host's
// proxy activity and logs each lifecycle step under the tag "KsyunPlugin".
package com.melsatix.ad.plugin.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.melsatix.ad.sdk.PluginActivityInterface;

public class PluginAdActivity implements PluginActivityInterface {

    private Activity mProxy;

    private static void log(String step) {
        Log.d("KsyunPlugin", "activity " + step);
    }

    @Override
    public void setProxy(Activity proxyActivity) {
        mProxy = proxyActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        log("onCreate in " + mProxy.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        log("onStart");
    }

    @Override
    public void onRestart() {
        log("onRestart");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void onPause() {
        log("onPause");
    }

    @Override
    public void onStop() {
        log("onStop");
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log("onKeyDown " + keyCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode);
    }
}
