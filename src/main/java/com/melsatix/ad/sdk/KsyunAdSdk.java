/*
 * Singleton facade that forwards each ad call to an IKsyunAdApi proxy taken from a plugin that
 * KsyunPluginManager loads. init validates its arguments, claims mIsInitializing, and on a new
 * thread loads the plugin, fetches the proxy and calls the proxy's init. The proxy's result clears
 * mIsInitializing and, on success, sets mHasInitialized, forwards to the caller's listener and
 * starts AdProxyService. Many other methods check mHasInitialized and mPluginSdkProxy before
 * delegating, with varying strictness: some stop and report, others only log. initSplashAd loads
 * the plugin by itself and blocks until it reports; resetSdk clears the three flags and the proxy
 * so init can run again.
 */
package com.melsatix.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.melsatix.ad.sdk.plugin.KsyunPluginManager;
import com.melsatix.ad.sdk.service.AdProxyService;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class KsyunAdSdk implements IKsyunAdApi {

    // **************************************    region 单例模式   **************************************
    private static KsyunAdSdk mInstance = new KsyunAdSdk();

    /**
     * Returns the eagerly created instance. The private constructor stops outside code from making
     * others, so the flags and the proxy are shared by every caller.
     */
    public static KsyunAdSdk getInstance() {
        return mInstance;
    }

    /**
     * Set only by the proxy's init success callback and cleared only by resetSdk. While it is
     * true, init refuses with code 1013.
     */
    AtomicBoolean mHasInitialized = new AtomicBoolean(false);

    /**
     * Set when init starts its worker thread and cleared when the plugin load or the proxy reports
     * a result.
     */
    AtomicBoolean mIsInitializing = new AtomicBoolean(false);

    private KsyunAdSdk() {
    }
    // **************************************    region 单例模式   **************************************

    private AtomicBoolean mhasStartService = new AtomicBoolean(false);

    /**
     * Default config handed to the init overloads that take none; the same object is reused for
     * every such call.
     */
    private KsyunAdSdkConfig mSdkConfig = new KsyunAdSdkConfig();
        /*
            魔方代理api
         */
    IKsyunAdApi mPluginSdkProxy;

    /**
     * Goes through the four-argument overload to the five-argument one, with the default config
     * and an empty channelId.
     */
    @Override
    public synchronized void init(Activity activity, String appId, IKsyunAdInitResultListener listener) {
        init(activity, appId, getDefaultSdkConfig(), listener);
    }

    /**
     * Uses the default config but keeps the given channelId.
     */
    @Override
    public void init(Activity activity, String appId, String channelId, IKsyunAdInitResultListener listener) {
        init(activity, appId, channelId, getDefaultSdkConfig(), listener);
    }


    /**
     * Fills in an empty channelId and forwards.
     */
    @Override
    public void init(final Activity activity, final String appId, final KsyunAdSdkConfig sdkConfig, final IKsyunAdInitResultListener listener) {
        init(activity, appId, "", sdkConfig, listener);
    }


    /**
     * The checks run in order: null activity, then empty appId (both code 1000), then a finished
     * init (1013). Only then does compareAndSet claim mIsInitializing. The method returns right
     * after starting the thread, and the listener is called later from the loading path.
     */
    @Override
    public void init(final Activity activity, final String appId, String channelId,final KsyunAdSdkConfig sdkConfig, final IKsyunAdInitResultListener listener) {
        // listener must be non-null, since every failure path here calls it directly.
        if (activity == null) {
            listener.onFailure(1000, "activity can not be null");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            listener.onFailure(1000, "appId can not be null");
            return;
        }
        // This check comes before mIsInitializing is claimed, so after a success every further
        // init gets 1013 until resetSdk.
        if (mHasInitialized.get()) {
            Log.w("ad_trace", "KsyunAdSdk has initialized,do not try again");
            listener.onFailure(1013, "KsyunAdSdk has initialized,do not try again");
            return;
        }
        // Only one caller can flip false to true. A call that arrives while another init is in
        // flight logs and returns without any listener callback.
        if (!mIsInitializing.compareAndSet(false, true)) {
            Log.w("ad_trace", "KsyunAdSdk is initializing,please wait");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                initPlugin(activity, appId,channelId, sdkConfig, listener);
            }
        }).start();
    }

    private KsyunAdSdkConfig getDefaultSdkConfig() {

        return mSdkConfig;
    }

    /**
     * First step of init: it loads the plugin and continues with initProxy on success. On failure
     * it clears mIsInitializing before reporting, so a later init call is not rejected as in
     * progress.
     */
    final void initPlugin(final Activity activity,
                          final String appId,
                          final String channelId,
                          final KsyunAdSdkConfig sdkConfig,
                          @NonNull final IKsyunAdInitResultListener listener) {
        KsyunPluginManager.getInstance(activity.getApplicationContext()).loadPlugin(activity.getApplicationContext(), new KsyunPluginManager.PluginManagerListener() {
            @Override
            public void onLoadPluginSuccess() {
                initProxy(activity, appId,channelId, sdkConfig, listener);
            }

            @Override
            public void onLoadPluginFailure(int errorCode, String errorMsg) {
                mIsInitializing.compareAndSet(true, false);
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * Reads the proxy from the plugin manager and forwards init to it with a wrapping listener. On
     * success the wrapper sets mHasInitialized before calling the caller's listener, so code run
     * from onSuccess already sees the SDK as initialized. AdProxyService is started after that
     * callback returns.
     */
    final void initProxy(final Activity activity,
                         final String appId,
                         final String channelId,
                         final KsyunAdSdkConfig sdkConfig,
                         @NonNull final IKsyunAdInitResultListener listener) {
        mPluginSdkProxy = KsyunPluginManager.getInstance(activity.getApplicationContext()).getPluginSdkProxy();
        if (mPluginSdkProxy != null) {
            Log.d("GetThread","sdk init" + Thread.currentThread().getName() +" "+ Thread.currentThread().getId()+" is main thread:"+isMainThread());
            mPluginSdkProxy.init(activity, appId,channelId, sdkConfig, new IKsyunAdInitResultListener() {
                @Override
                public void onSuccess(Map<String, String> sdkInfo) {
                    mIsInitializing.compareAndSet(true, false);
                    mHasInitialized.compareAndSet(false, true);
                    listener.onSuccess(sdkInfo);
                    startService(activity.getApplicationContext());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // mIsInitializing is cleared before the caller's listener runs, so that
                    // listener can call init again at once.
                    mIsInitializing.compareAndSet(true, false);
                    listener.onFailure(errorCode, errorMsg);
                }
            });
        } else {
            // A loaded plugin with no proxy is reported as code 1001, the same code the other
            // methods use when the proxy is missing.
            mIsInitializing.compareAndSet(true, false);
            listener.onFailure(1001, "sdk plugin loaded failure");
        }
    }


    /**
     * A null activity or an empty adSlotId only logs and returns. The initialized check only logs,
     * so the show still reaches the proxy whenever one is set, for example after initSplashAd has
     * loaded the plugin without init.
     */
    @Override
    public synchronized void showAd(Activity activity, String adSlotId) {

        if (activity == null) {
            Log.e("ad_trace", "activity can not be null");
            return;
        }
        if (TextUtils.isEmpty(adSlotId)) {
            Log.e("ad_trace", "adSlotId can not be null");
            return;
        }

        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }

        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.showAd(activity, adSlotId);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

    /**
     * Unlike showAd, this returns when not initialized. It only logs, because this overload
     * reports nothing to the listener.
     */
    @Override
    public synchronized void loadAd(String adSlotId, IKsyunAdLoadListener listener) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
            return;
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.loadAd(adSlotId, listener);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

    /**
     * Compares the current thread with the main looper's thread; the result is only used in debug
     * log text.
     */
    private boolean isMainThread(){
        if (Looper.getMainLooper().getThread() == Thread.currentThread()){
            return true;
        }
        return false;
    }

    /**
     * Failures go to the listener: 1002 when init has not succeeded, and 1001 when there is no
     * proxy.
     */
    @Override
    public synchronized void loadAd(@NonNull IKsyunAdLoadListener listener) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
            listener.onAdInfoFailed(1002, "KsyunAdSdk is not initialized, please call init method first");
            return;
        }
        if (mPluginSdkProxy != null) {
            Log.d("GetThread","sdk preloadAd" + Thread.currentThread().getName() +" "+ Thread.currentThread().getId()+" is main thread:"+isMainThread());
            mPluginSdkProxy.loadAd(listener);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
            listener.onAdInfoFailed(1001, "sdk plugin loaded failure");
        }
    }

    /**
     * Returns false for an empty slot id, before init succeeds, or without a proxy; otherwise the
     * proxy decides.
     */
    @Override
    public boolean hasAd(String adSlotId) {
        if (TextUtils.isEmpty(adSlotId)) {
            Log.e("ad_trace", "adSlotId can not be null");
            return false;
        }
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
            return false;
        }
        if (mPluginSdkProxy != null) {
            return mPluginSdkProxy.hasAd(adSlotId);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
            return false;
        }
    }




    /**
     * When not initialized, the listener gets a 1002 failure but execution continues, so a set
     * proxy still registers it. If there is also no proxy it gets 1001 as well, so one call can
     * deliver two failures.
     */
    @Override
    public synchronized void setRewardVideoAdListener(@NonNull IKsyunRewardVideoAdListener listener) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
            listener.onAdAwardFailed("",1002, "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.setRewardVideoAdListener(listener);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
            listener.onAdAwardFailed("",1001, "sdk plugin loaded failure");
        }
    }

    /**
     * Same pattern as setRewardVideoAdListener, reported through onShowFailed with an empty slot
     * id.
     */
    @Override
    public void setAdListener(@NonNull IKsyunAdListener listener) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
            listener.onShowFailed("",1002, "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.setAdListener(listener);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
            listener.onShowFailed("",1001, "sdk plugin loaded failure");
        }
    }


    /**
     * The initialized check only logs; removal reaches the proxy whenever one is set.
     */
    @Override
    public void removeAdListener() {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.removeAdListener();
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

    @Override
    public void removeRewardVideoAdListener() {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.removeRewardVideoAdListener();
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

    @Override
    public void removeAllListener() {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.removeAllListener();
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

    /**
     * Returns an empty string, not null, when init has not succeeded or there is no proxy.
     */
    @Override
    public synchronized String getSdkVersion() {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
            return "";
        }
        if (mPluginSdkProxy != null) {
            return mPluginSdkProxy.getSdkVersion();
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
            return "";
        }
    }

    /**
     * Skips the initialized check entirely and needs only a proxy.
     */
    @Override
    public void clearCache() {
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.clearCache();
        } else {
            Log.e("ad_trace", "sdk plugin mPluginSdkProxy == null ");
        }
    }

    /**
     * The activity is forwarded as given, with no null check here.
     */
    @Override
    public void onResume(Activity activity) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.onResume(activity);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }


    @Override
    public void onPause(Activity activity) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.onPause(activity);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }


    @Override
    public void onDestroy(Activity activity) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.onDestroy(activity);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

    /**
     * adSlotId is passed on without the empty check that showAd and hasAd apply.
     */
    @Override
    public void setAutoCachedAdSlot(String adSlotId) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.setAutoCachedAdSlot(adSlotId);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }



    /**
     * Uses an explicit intent naming AdProxyService. Context.stopService on a service that is not
     * running just returns false.
     */
    private synchronized void stopService(Context context) {
        Intent it = new Intent();
        it.setClass(context, AdProxyService.class);
        context.stopService(it);
    }

    /**
     * Called after a successful init and from every initSplashAd call, whatever the plugin
     * outcome; the flag makes the later calls only log.
     */
    synchronized final void startService(Context context) {

        // compareAndSet makes the start request happen at most once until resetSdk.
        if (mhasStartService.compareAndSet(false, true)) {
            Intent it = new Intent();
            it.setClass(context, AdProxyService.class);
            context.startService(it);
        } else {
            Log.e("ad_trace", "service has start");
        }
    }

    /**
     * Removes the plugin's listeners, clears the flags and drops the proxy before stopping the service.
     */
    public synchronized void resetSdk(Context context) {
        // This must run first, because removeAllListener needs the proxy, which is cleared a few
        // steps below.
        removeAllListener();
        mHasInitialized.compareAndSet(true, false);
        mIsInitializing.compareAndSet(true, false);
        mhasStartService.compareAndSet(true, false);
        // With the proxy gone, every delegating method takes its missing-proxy branch until init
        // or initSplashAd sets it again.
        mPluginSdkProxy = null;
        stopService(context);
    }

    /**
     * Loads the plugin with the caller's listener. initSplashAd uses this and handles the proxy
     * itself.
     */
    private void initSdkPlugin(final Activity activity,final KsyunPluginManager.PluginManagerListener managerListener){
        KsyunPluginManager.getInstance(activity.getApplicationContext()).loadPlugin(activity.getApplicationContext(), managerListener);
    }
    /**
     * 初始化开屏广告，等待插件加载完成后再创建。
     *
     * @param activity       activity
     * @param container      开屏广告的容器
     * @param adSlotId       广告位id
     * @param timeout        超时时间
     * @param supportDeepLink 当前广告是否支持deeplink
     * @param splashAdListener 开屏监听器
     */
    @Override
    public SplashAd initSplashAd(Activity activity, ViewGroup container , String adSlotId , int timeout, boolean supportDeepLink, SplashAdListener splashAdListener) {
        // A count of one makes this thread wait until the plugin manager calls either listener
        // method; both methods count the latch down.
        final CountDownLatch latch = new CountDownLatch(1);
        initSdkPlugin(activity, new KsyunPluginManager.PluginManagerListener() {
            @Override
            public void onLoadPluginSuccess() {
                // The proxy is read before the latch is released, so the waiting thread sees the
                // field set once await returns.
                mPluginSdkProxy = KsyunPluginManager.getInstance(activity.getApplicationContext()).getPluginSdkProxy();
                latch.countDown();
                Log.d("SplashView", "initSplashAd: load success"  );
            }

            @Override
            public void onLoadPluginFailure(int errorCode, String errorMsg) {
                latch.countDown();
                // After this report the method goes on, and it returns null when no proxy has been
                // set.
                splashAdListener.onSplashAdShowFailed(errorCode,adSlotId);
                Log.d("SplashView", "initSplashAd: load fail"  );
            }
        });

        Log.d("SplashView", "initSplashAd: wait" );
        try {
            // Blocks the calling thread until the plugin manager reports. If interrupted, the
            // trace is printed and the method continues with whatever proxy is set.
            latch.await();
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d("SplashView", "initSplashAd: continue" );
        // Runs on both outcomes, even when init has never succeeded.
        startService(activity.getApplicationContext());
        if (mPluginSdkProxy != null) {
            Log.d("SplashView", "initSplashAd: init" );
            return mPluginSdkProxy.initSplashAd(activity, container, adSlotId, timeout, supportDeepLink, splashAdListener);
        } else {
            Log.d("SplashView", "initSplashAd: is null" );
            return null;
        }
    }

    /**
     * Has no initialized check; it needs only a proxy.
     */
    @Override
    @Deprecated
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        if (mPluginSdkProxy != null) {
            Log.d("SplashView", "initSplashAd: is null" );
            mPluginSdkProxy.setSplashAdListener(splashAdListener);
        } else {
            Log.d("SplashView", "sdk plugin loaded failure");
        }
    }

    @Override
    public void removeSplashAdListener() {
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.removeSplashAdListener();
        } else {
            Log.e("SplashView", "sdk plugin loaded failure");
        }
    }
    /**
     * Unlike initSplashAd, this does not load the plugin. It returns null until init or
     * initSplashAd has set the proxy.
     */
    @Override
    public InterstitialAd initInterstitialAd(Activity activity, String adSlotId, boolean supportDeepLink, InterstitialAdListener interstitialAdListener) {

        if (mPluginSdkProxy != null) {
            Log.d("InterstitialView", "initInterstitialAd: init" );
            return mPluginSdkProxy.initInterstitialAd(activity, adSlotId, supportDeepLink, interstitialAdListener);
        } else {
            Log.d("InterstitialView", "initInterstitialAd: mPluginSdkProxy is null" );
            return null;
        }
    }

    @Override
    @Deprecated
    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.setInterstitialAdListener(interstitialAdListener);
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

    @Override
    public void removeInterstitialAdListener() {
        if (!mHasInitialized.get()) {
            Log.e("ad_trace", "KsyunAdSdk is not initialized, please call init method first");
        }
        if (mPluginSdkProxy != null) {
            mPluginSdkProxy.removeInterstitialAdListener();
        } else {
            Log.e("ad_trace", "sdk plugin loaded failure");
        }
    }

}
