package com.melsatix.ad.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.melsatix.ad.sdk.PluginServiceInterface;
import com.melsatix.ad.sdk.plugin.KsyunPluginManager;

public class AdProxyService extends Service{

    private static final String TAG = "AdProxyService";
    private PluginServiceInterface mPluginServiceInterface;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        // The plugin service is created once per running service, not on every start request.
        if (mPluginServiceInterface == null) {
            initPluginService();
        }
        super.onStartCommand(intent,flags,startId);
        if (mPluginServiceInterface!=null) {
            return mPluginServiceInterface.onStartCommand(intent, flags, startId);
        }
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        if (mPluginServiceInterface !=null) {
            mPluginServiceInterface.onDestroy();
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////
    private void initPluginService(){
        mPluginServiceInterface = KsyunPluginManager.getInstance(getApplicationContext()).getPluginServiceInterface();
        if (mPluginServiceInterface!=null){
            mPluginServiceInterface.setProxy(this);
            mPluginServiceInterface.onCreate();
        } else
            Log.d(TAG, "initPluginService: mPluginServiceInterface is null");
    }
}
