/*
 * Base class for the ad-SDK integration tests on Robolectric. Before each test it starts the local
 * config server, stops and drops the HTTP manager, and resets singleton and static fields by
 * reflection. launch then optionally stores a cached config, creates the app, builds an activity
 * and inits the SDK. It then pumps the main looper with real sleeps until the ad lists are ready.
 * The shared callbacks record each event as a short string in heard, so tests compare event order
 * as lists.
 */
package com.drateno.advert.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.config.AdvertAdapterFactory;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.http.core.HttpManager;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.core.FileCache;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

/**
 * Starts the SDK as a game does, each test as a fresh launch: the process-wide singletons are
 * dropped first, since Robolectric keeps static state between tests.
 */
public abstract class AdvertTestBase {
    protected Activity activity;

    /**
     * Every callback below appends to this one list, so tests can compare the exact order of
     * events; interstitial and video clicks both record "clicked".
     */
    protected final List<String> heard = new ArrayList<String>();

    protected final InterstitialCallback interstitial = new InterstitialCallback() {
        public void onInterstitialShow() { heard.add("shown"); }
        public void onInterstitialClicked() { heard.add("clicked"); }
        public void onInterstitialClosed() { heard.add("closed"); }
        public void onInterstitialShowFailed(AdErrorCode code) { heard.add("failed " + code); }
    };

    protected final VideoCallback video = new VideoCallback() {
        public void onStart() { heard.add("start"); }
        public void onClicked() { heard.add("clicked"); }
        public void onCompleted() { heard.add("completed"); }
        public void onFinish() { heard.add("finish"); }
        public void onFailed() { heard.add("failed"); }
    };

    protected final BannerCallback banner = new BannerCallback() {
        public void onBannerShow() { heard.add("banner shown"); }
        public void onBannerClicked() { heard.add("banner clicked"); }
        public void onBannerClosed() { heard.add("banner closed"); }
        public void onBannerShowFailed(AdErrorCode code) { heard.add("banner failed " + code); }
    };

    /**
     * Writes a private static field by reflection; a null target is how Field.set addresses a
     * static.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * getDeclaredField looks only at the object's runtime class, so a field inherited from a
     * superclass is not found.
     */
    static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Before
    public void freshProcess() throws Exception {
        ConfigServer.start();
        Field instance = HttpManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The manager is read through its field rather than through getInstance, and stop is
        // called only when a manager exists with a non-null queue.
        if (instance.get(null) != null && get(instance.get(null), "queue") != null) {
            HttpManager.getInstance().stop();
        }
        setStatic(HttpManager.class, "instance", null);
        // Each listed class keeps its singleton in a static field named instance; classes from
        // other packages are looked up by name.
        for (Class<?> type : new Class<?>[]{AdvertHelper.class, OnlineConfig.class, AdvertAdapterFactory.class,
                Class.forName("com.pritetor.mintegral.MintegralAdManager"), Class.forName("com.pritetor.oneway.OnewayInitializer")}) {
            setStatic(type, "instance", null);
        }
        // Besides the singletons, the cached data store, the toutiao manager, its initialized flag
        // and the last fetch time go back to their fresh-process values.
        setStatic(OnlineConfig.class, "dataStore", null);
        setStatic(Class.forName("com.pritetor.toutiao.ToutiaoSdkManager"), "manager", null);
        setStatic(Class.forName("com.pritetor.toutiao.ToutiaoSdkManager"), "initialized", false);
        setStatic(OnlineConfig.class, "lastFetchTime", 0L);
        // This must come after the nulling above, so that Yodo1Advert holds the new AdvertHelper
        // rather than one left over from an earlier test.
        setStatic(Yodo1Advert.class, "helper", AdvertHelper.getInstance());
        // Logging starts off; a test that needs it switches it on after this method runs and
        // before launch.
        Yodo1Advert.openLog = false;
        setStatic(com.drateno.sdk.core.Logger.class, "debugEnabled", false);
    }

    /** Launches the game; a cached config stands for what an earlier launch stored. */
    protected AdvertHelper launch(String appKey, String cachedConfig) throws Exception {
        if (cachedConfig != null) {
            // Written before createApp, so the stored config is already in place when the SDK
            // starts; getBytes uses the platform default charset.
            FileCache.getInstance(RuntimeEnvironment.getApplication()).putBytes("OnlineConfigParams", cachedConfig.getBytes());
        }
        Yodo1Advert.createApp(RuntimeEnvironment.getApplication());
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        Yodo1Advert.initSDK(activity, appKey);
        AdvertHelper helper = AdvertHelper.getInstance();
        // Polls in 100 ms steps for up to 15 s until the ad lists are built, then plays one more
        // second. A timeout does not fail here; only the test's later asserts can fail.
        for (int waited = 0; !helper.advertListInitialized && waited < 15000; waited += 100) {
            play(100);
        }
        play(1000);
        return helper;
    }

    /** Runs the main looper, its clock moving with real time, for up to the given time. */
    protected static void play(long millis) throws InterruptedException {
        // Each 20 ms step sleeps for real, letting background threads progress, then moves the
        // looper clock by the same amount. play(1500) is 75 steps, and play(30) rounds up to 40
        // ms.
        for (long played = 0; played < millis; played += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
