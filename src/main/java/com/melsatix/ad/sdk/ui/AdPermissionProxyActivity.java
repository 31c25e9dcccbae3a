package com.melsatix.ad.sdk.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;

import com.melsatix.ad.sdk.PluginActivityInterface;
import com.melsatix.ad.sdk.plugin.KsyunPluginManager;

public class AdPermissionProxyActivity extends Activity {

    private static final String TAG = "AdPermissionProxy";
    private PluginActivityInterface mPluginInterface;
    public static final String KEY_PLUGIN_CLASS_NAME = "plugin_class_name";

    public AdPermissionProxyActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String className = bundle.getString(KEY_PLUGIN_CLASS_NAME);
        mPluginInterface = KsyunPluginManager.getInstance(getApplicationContext()).getPluginActivityInterface(className);
        if (mPluginInterface != null) {
            mPluginInterface.setProxy(this);
            mPluginInterface.onCreate(bundle);
        } else {
            // Nothing to host: finish, so only onDestroy follows.
            Log.d(TAG, "mPluginInterface is null");
            finish();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // override lifecycle method
    ///////////////////////////////////////////////////////////////////////////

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
    public void onConfigurationChanged(Configuration newConfig) {
        mPluginInterface.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            mPluginInterface.onKeyDown(keyCode, event);
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPluginInterface.onRequestPermissionsResult(requestCode, permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
