/*
 * Drives the static KsyunAdSdkUnityMethods calls under Robolectric and checks their results by
 * capturing System.out, where each expected message appears as a line of the form unity() builds.
 * setUp resets both singletons through reflection, builds a resumed host activity, makes it
 * UnityPlayer.currentActivity and redirects output; tearDown restores the real stream. Work that
 * finishes on the main looper is waited for with awaitUnity, which keeps draining that looper.
 * Most tests therefore call init() first and reset the buffer before the step they check.
 */
package com.melsatix.ad.sdk.unity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melsatix.ad.sdk.KsyunAdSdk;
import com.melsatix.ad.sdk.plugin.KsyunPluginManager;
import com.melsatix.ad.sdk.service.AdProxyService;
import com.melsatix.ad.sdk.ui.AdPermissionProxyActivity;
import com.melsatix.ad.sdk.ui.AdProxyActivity;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KsyunAdSdkUnityMethodsTest {

    private static final String SLOT = "ksyun-reward-video";
    /**
     * Collects every line printed during a test; reset() is used to compare only what follows a
     * given step.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Keeps the real stream so tearDown can put it back; otherwise later tests would go on
     * printing into this buffer.
     */
    private final PrintStream stdout = System.out;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The SDK and the plugin manager are process singletons: start each test from fresh ones.
        Field manager = KsyunPluginManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Constructor<KsyunAdSdk> sdk = KsyunAdSdk.class.getDeclaredConstructor();
        sdk.setAccessible(true);
        Field instance = KsyunAdSdk.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Unlike the manager field, which is cleared to null, the SDK field gets a new object from
        // the non-public constructor.
        instance.set(null, sdk.newInstance());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plugin copy is later expected under this activity's files dir, so the activity is
        // made current before any init.
        UnityPlayer.currentActivity = activity;
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Polls at most 300 times with a 10 ms sleep, about 3 s, and idles the main looper on each
     * pass so posted callbacks run. It returns the buffer even if method never showed up, which
     * leaves the failure to the caller's assertion.
     */
    private String awaitUnity(String method) throws InterruptedException {
        for (int i = 0; i < 300 && !out.toString().contains(method); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return out.toString();
    }

    /**
     * For example, unity("onAdLoaded", SLOT) gives UnitySendMessage(KsyunAdGameObj, onAdLoaded,
     * ksyun-reward-video).
     */
    private static String unity(String method, String msg) {
        return "UnitySendMessage(KsyunAdGameObj, " + method + ", " + msg + ")";
    }

    private void init() throws InterruptedException {
        KsyunAdSdkUnityMethods.init("ksyun-demo-app");
        // Waiting on "initSdk" also stops at an initSdkFailure line, so this contains check is
        // what makes a failed init fail the test.
        assertTrue(awaitUnity("initSdk").contains(unity("initSdkSuccess", "{\"adSlots\":[\"" + SLOT + "\"]}")));
    }

    @Test
    public void initCopiesPluginLoadsProxyAndRefusesSecondInit() throws Exception {
        init();
        assertTrue(new File(activity.getFilesDir(), "kscplugin/ksc_plugin_v102.apk").isFile());
        // There is no waiting here: the 1013 failure is expected in the buffer as soon as the
        // second call returns.
        KsyunAdSdkUnityMethods.init("ksyun-demo-app");
        assertTrue(out.toString().contains(unity("initSdkFailure",
                "{\"code\":1013,\"message\":\"KsyunAdSdk has initialized,do not try again\"}")));
    }

    @Test
    public void initWithEmptyAppIdReports1000AndAdsStayUnavailable() {
        KsyunAdSdkUnityMethods.init("");
        assertTrue(out.toString().contains(unity("initSdkFailure", "{\"code\":1000,\"message\":\"appId can not be null\"}")));
        // Because init was refused, preload reports 1002 instead of loading anything.
        KsyunAdSdkUnityMethods.preloadAd();
        assertTrue(out.toString().contains(unity("loadAdInfoFailure",
                "{\"code\":1002,\"message\":\"KsyunAdSdk is not initialized, please call init method first\"}")));
        assertFalse(KsyunAdSdkUnityMethods.hasAd(SLOT));
    }

    @Test
    public void preloadFillsTheSlot() throws Exception {
        init();
        // Clearing after init makes hasAd start out false, so the true below can only come from
        // this preload.
        KsyunAdSdkUnityMethods.clearCache();
        assertFalse(KsyunAdSdkUnityMethods.hasAd(SLOT));
        KsyunAdSdkUnityMethods.preloadAd();
        String sent = awaitUnity("onAdLoaded");
        // The empty loadAdInfoSuccess line must come directly before onAdLoaded.
        assertTrue(sent.contains(unity("loadAdInfoSuccess", "") + "\n" + unity("onAdLoaded", SLOT)));
        assertTrue(KsyunAdSdkUnityMethods.hasAd(SLOT));
    }

    @Test
    public void showSendsShowCompleteAwardClose() throws Exception {
        init();
        KsyunAdSdkUnityMethods.preloadAd();
        awaitUnity("onAdLoaded");
        out.reset();
        KsyunAdSdkUnityMethods.showAd(SLOT);
        shadowOf(getMainLooper()).idle();
        // One drain of the looper must yield exactly these four lines, in this order, with nothing
        // else printed.
        assertEquals(unity("onShowSuccess", SLOT) + "\n" + unity("onADComplete", SLOT) + "\n"
                + unity("onADAwardSuccess", SLOT) + "\n" + unity("onADClose", SLOT) + "\n", out.toString());
        // A shown ad is used up, so hasAd turns false again.
        assertFalse(KsyunAdSdkUnityMethods.hasAd(SLOT));
    }

    @Test
    public void interstitialEventsReachUnityThroughTheListenerInitRegistered() throws Exception {
        init();
        out.reset();
        // No listener is passed here, yet the interstitial events are still expected in the output
        // as the two lines below.
        assertTrue(KsyunAdSdk.getInstance().initInterstitialAd(activity, "ksyun-interstitial", false, null) != null);
        shadowOf(getMainLooper()).idle();
        assertEquals(unity("onInterstitialAdShowSuccess", "ksyun-interstitial") + "\n"
                + unity("onInterstitialAdShowEnd", "ksyun-interstitial") + "\n", out.toString());
    }

    @Test
    public void serviceStartedAfterInitRunsThePluginService() throws Exception {
        init();
        // init is expected to have started AdProxyService; this takes the first recorded start
        // request.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(AdProxyService.class.getName(), started.getComponent().getClassName());
        // Creates the service from that same intent, then calls onStartCommand directly with
        // startId 1.
        int result = Robolectric.buildService(AdProxyService.class, started).create().get().onStartCommand(started, 0, 1);
        assertEquals(android.app.Service.START_NOT_STICKY, result);
        // Index 1 is the second message logged under KsyunPlugin in this test, and it carries the
        // startId passed above.
        assertEquals("service onStartCommand 1", ShadowLog.getLogsForTag("KsyunPlugin").get(1).msg);
    }

    @Test
    public void proxyActivityRunsThePluginActivityLifecycle() throws Exception {
        init();
        Intent intent = new Intent(activity, AdProxyActivity.class)
                .putExtra(AdProxyActivity.KEY_PLUGIN_CLASS_NAME, "com.melsatix.ad.plugin.ui.PluginAdActivity");
        // setup() runs create, start and resume, and the chain then pauses, stops and destroys,
        // giving the six steps expected below in that order.
        Robolectric.buildActivity(AdProxyActivity.class, intent).setup().pause().stop().destroy();
        StringBuilder steps = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KsyunPlugin")) {
            steps.append(item.msg).append(';');
        }
        assertEquals("activity onCreate in AdProxyActivity;activity onStart;activity onResume;"
                + "activity onPause;activity onStop;activity onDestroy;", steps.toString());
    }

    @Test
    public void initCanBeRetriedAfterThePluginFailedToLoad() throws Exception {
        File notes = new File(activity.getFilesDir(), "kscplugin/notes.txt");
        // mkdir is enough because the files dir already exists; a non-plugin file in this folder
        // makes the first init fail with 1005.
        notes.getParentFile().mkdir();
        notes.createNewFile();
        KsyunAdSdkUnityMethods.init("ksyun-demo-app");
        assertTrue(awaitUnity("initSdkFailure").contains("\"code\":1005"));
        notes.delete();
        out.reset();
        // The singletons are not reset between the two calls, so success here, and not the 1013
        // refusal, shows that a failed init leaves the SDK open to another try.
        init();
    }

    @Test
    public void serviceStartsAgainOnInitAfterReset() throws Exception {
        init();
        ShadowApplication app = shadowOf(activity.getApplication());
        // Clearing the recorded starts ensures that the service found below comes from the init
        // after resetSdk.
        app.clearStartedServices();
        KsyunAdSdk.getInstance().resetSdk(activity);
        out.reset();
        init();
        assertEquals(AdProxyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void proxyActivitiesFinishWhenThePluginHasNoSuchActivity() throws Exception {
        init();
        // Both proxies read the class name under AdProxyActivity's key; only create() runs, and
        // each proxy must already be finishing when it returns.
        for (Class<? extends Activity> proxy : Arrays.asList(AdProxyActivity.class, AdPermissionProxyActivity.class)) {
            Intent intent = new Intent(activity, proxy)
                    .putExtra(AdProxyActivity.KEY_PLUGIN_CLASS_NAME, "com.melsatix.ad.plugin.ui.NoSuchActivity");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(proxy, intent).create();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }
}
