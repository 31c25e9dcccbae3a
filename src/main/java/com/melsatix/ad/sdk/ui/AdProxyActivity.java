package com.melsatix.ad.sdk.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;

import com.melsatix.ad.sdk.PluginActivityInterface;
import com.melsatix.ad.sdk.plugin.KsyunPluginManager;

/**
 * plugin中activity的proxy
 */
public class AdProxyActivity extends Activity {

    private static final String TAG = "AdProxyActivity";
    private PluginActivityInterface mPluginInterface;
    public static final String KEY_PLUGIN_CLASS_NAME = "plugin_class_name";

    public AdProxyActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String className = bundle.getString(KEY_PLUGIN_CLASS_NAME);
        mPluginInterface = KsyunPluginManager.getInstance(getApplicationContext()).getPluginActivityInterface(className);
        if (mPluginInterface!=null) {
            mPluginInterface.setProxy(this);
            mPluginInterface.onCreate(bundle);
        } else {
            // Nothing to host: finish, so only onDestroy follows.
            Log.d(TAG, "onCreate: mPluginInterface is null");
            finish();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // override lifecycle method
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public AssetManager getAssets() {
        return KsyunPluginManager.getInstance(this).getAssetManager();
    }

    @Override
    public Resources getResources() {
        return KsyunPluginManager.getInstance(this).getPluginResource();
    }

    @Override
    public void onResume() {
        mPluginInterface.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        mPluginInterface.onStart();
        super.onStart();
    }

    @Override
    public void onPause() {
        mPluginInterface.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mPluginInterface.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPluginInterface != null) {
            mPluginInterface.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        mPluginInterface.onRestart();
        super.onRestart();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mPluginInterface.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mPluginInterface.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPluginInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
