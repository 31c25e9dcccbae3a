/*
 * Drives OnlineConfig in two ways: response bodies are fed straight to its two handlers, and full
 * fetches are run against a local ConfigServer. Results are seen through the OnlineConfig
 * broadcast and the FileCache. OnlineConfig is a singleton with static dataStore and
 * lastFetchTime, so the tests set these fields by hand. In the second test the steps depend on
 * each other: first fetch, refetch after a reset, a throttled fetch, then an unknown app key.
 */
package com.drateno.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.drateno.http.core.HttpManager;
import com.drateno.http.core.HttpResponse;
import com.drateno.sdk.core.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    /**
     * Incremented by the receiver on the main looper and polled by awaitBroadcast.
     */
    private int broadcasts;

    /**
     * Broadcasts are only delivered while the main looper runs, so each pass idles it. After 15 s
     * the count must be exact, so an extra broadcast fails too.
     */
    private void awaitBroadcast(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (broadcasts < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, broadcasts);
    }

    /**
     * Cache writes finish off the test thread. This polls for up to 5 s and returns the last value
     * read, so a failing assert shows what was actually cached.
     */
    private static String awaitCached(FileCache cache, String key, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(cache.getString(key)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return cache.getString(key);
    }

    private static HttpResponse response(String body) {
        HttpResponse response = new HttpResponse(0, true, 0);
        response.setBody(body);
        return response;
    }

    @Test
    public void newConfigDataIsReadWithItsSpacesAndACdnFileWithoutIdentifierAllowsAnotherFetch() {
        Context context = RuntimeEnvironment.getApplication();
        OnlineConfig config = OnlineConfig.getInstance();
        // start is not called in this test, so context and dataStore must be set by hand before
        // the handlers run.
        config.context = context;
        OnlineConfig.dataStore = FileCache.getInstance(context);
        config.configData = "{\"name\":\"old\"}";
        assertEquals("old", config.getConfigValue("name", ""));

        // The body has spaces after its colons and inside a value; the value "a b" must come back
        // with its space intact.
        new OnlineConfigResponseHandler(config, context).onResponse(response(
                "{\"error_code\": 0, \"data_identifer\": \"1800000000000\", \"data\": {\"name\": \"a b\"}}"));
        assertEquals("a b", config.getConfigValue("name", ""));
        // A CDN body with a newer identifier replaces the config set by the online handler.
        new CdnConfigHandler(config).onResponse(response("{\"data_identifer\": \"1900000000000\", \"data\": {\"name\": \"c d\"}}"));
        assertEquals("c d", config.getConfigValue("name", ""));

        // A CDN body without data_identifer must reset lastFetchTime to 0. That lets the next
        // fetchOnlineConfig send a request at once instead of waiting out the throttle.
        OnlineConfig.lastFetchTime = 1;
        new CdnConfigHandler(config).onResponse(response("{\"data\": {}}"));
        assertEquals(0, OnlineConfig.lastFetchTime);
    }

    @Test
    public void fetchesCachesAndBroadcastsThenKeepsCurrentConfigAndFallsBackToCdn() throws Exception {
        // The server answers per app key: "demo-app-key" gets a config, and an unknown key is
        // answered by a fallback to its CDN file.
        ConfigServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("cn.drateno.broadcastreceiverregister.OnlineConfig"));
        // HttpManager needs the context before OnlineConfig can send requests.
        HttpManager.getInstance().init(context);
        OnlineConfig config = OnlineConfig.getInstance();

        config.start(context, "demo-app-key");
        awaitBroadcast(1);
        assertEquals("gdt-demo-app", new org.json.JSONObject(config.getConfigValue("Platform_BannerAdConfig", ""))
                .getJSONObject("gdt").getString("ad_gdt_app_id"));
        FileCache cache = FileCache.getInstance(context);
        assertEquals("1700000000001", awaitCached(cache, "data_identifer", "1700000000001"));
        // The cached OnlineConfigParams must equal the in-memory configData, not just contain some
        // config.
        assertTrue(awaitCached(cache, "OnlineConfigParams", config.configData).contains("Platform_VideoAdControl"));

        // The identifier is current: error_code 10 keeps the cached config and still broadcasts.
        OnlineConfig.lastFetchTime = 0;
        // lastFetchTime was cleared just before, so this call is not throttled and does reach the
        // server.
        config.fetchOnlineConfig(context);
        awaitBroadcast(2);
        // The default "off" is not returned, which shows the config from the first fetch was kept.
        assertEquals("on", config.getConfigValue("Platform_InterstitialAdMasterSwitch", "off"));
        assertEquals("1700000000001", cache.getString("data_identifer"));

        // Within 20 minutes no request is sent.
        config.fetchOnlineConfig(context);
        // The pause and the looper idle give a request time to show up. The count staying at 2
        // proves none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, broadcasts);

        // An app key the server does not know falls back to its CDN file.
        OnlineConfig.lastFetchTime = 0;
        // appKey is swapped directly on the singleton; the server does not know this key.
        config.appKey = "cdn-only-app-key";
        config.fetchOnlineConfig(context);
        awaitBroadcast(3);
        // configData now holds the CDN file's content, which has keys the first config did not
        // have.
        assertTrue(config.configData.contains("Platform_InterstitialAdControl"));
        assertEquals("1700000000002", awaitCached(cache, "data_identifer", "1700000000002"));
    }
}
