/*
 * Fetches and holds a JSON config for the app, asking a config server first and a CDN file as
 * fallback. start records the app key and context, loads the channel code and the cached config,
 * reads a last known location once and calls fetchOnlineConfig. fetchOnlineConfig sends a signed
 * POST whose reply reaches OnlineConfigResponseHandler through OnlineConfigCallback; that handler
 * may in turn fetch the CDN file through CdnConfigHandler. These handlers write configData, the
 * static dataStore and lastFetchTime directly. getConfigValue reads from configData and parses it
 * again only after the text has changed.
 */
package com.drateno.onlineconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.drateno.httpclient.HttpMethod;
import com.drateno.httpclient.HttpRequestFactory;
import com.drateno.network.request.HttpRequest;
import com.drateno.http.core.HttpManager;
import com.drateno.network.http.core.ResponseListener;
import com.drateno.sdk.core.FileCache;
import com.drateno.sdk.core.HashUtils;
import com.drateno.sdk.core.Logger;
import com.drateno.sdk.core.PrefsHelper;
import com.drateno.sdk.core.SqliteStatements;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Online Config core class.
 */
public final class OnlineConfig {
    private static OnlineConfig instance = null;

    // 用来判断是否已开始获取定位
    private boolean locationStarted = false;

    private LocationManager locationManager;
    private Location lastLocation;
    private String longitude = "";
    private String latitude = "";
    private JSONObject configJson = null;
    // The configData that configJson was parsed from.
    private String configJsonData = null;
    /**
     * Static and package-visible to the handlers, which save it with each successful reply. start
     * fills it from manifest metadata when it is empty.
     */
    public static String channelCode = "";
    /**
     * Raw JSON text of the current config. start sets it from the cache, and the response handlers
     * replace it directly.
     */
    String configData = "";
    String appKey = "";
    private boolean fetched = false;

    // Context.
    Context context;
    /**
     * Time in milliseconds of the last fetch attempt. fetchOnlineConfig skips calls made within 20
     * minutes of it, and the handlers set it to 0 after a failure so the next call goes through.
     */
    static long lastFetchTime = 0;

    /**
     * Local store for the online config and its request state. Initialized lazily.
     */
    static FileCache dataStore;

    private OnlineConfig() {

    }

    public static OnlineConfig getInstance() {
        if (instance == null) {
            instance = new OnlineConfig();
        }
        return instance;
    }

    public final JSONObject getConfigJson() throws JSONException {
        // The parsed object is reused only while configData is still the exact text it was parsed
        // from. A new string from a handler forces a fresh parse.
        if (configJson != null && TextUtils.equals(configData, configJsonData)) {
            return configJson;
        }

        // With empty configData, the previous object is returned unchanged, and it may be null.
        // Malformed text throws JSONException before any field changes.
        if (!TextUtils.isEmpty(configData)) {
            configJson = new JSONObject(configData);
            configJsonData = configData;
        }
        return configJson;
    }

    public final boolean hasConfigData() {
        return !TextUtils.isEmpty(configData);
    }

    /**
     * 拉取SDK在线参数
     */
    public final void fetchOnlineConfig(Context context) {
        // appKey is set only by start, so calling this before start returns without a request.
        if (TextUtils.isEmpty(appKey)) {
            Logger.logDebug("AcmeGetOnlineConfig    appKey为空");
            return;
        }

        // 减少请求在线参数次数 至少20分钟后再次获取
        if (System.currentTimeMillis() - lastFetchTime < 1200000) {
            return;
        }
        lastFetchTime = System.currentTimeMillis();

        final String gameAppkey = appKey;
        final ResponseListener listener = new OnlineConfigResponseHandler(this, context);

        if (dataStore == null) {
            dataStore = FileCache.getInstance(context);
        }


        // 获取版本号
        String versionName = PrefsHelper.getPref(context, "appVersion");
        // The version comes from the stored preference first, then from
        // SqliteStatements.getVersionName, and finally defaults to "Default".
        if (TextUtils.isEmpty(versionName)) {
            versionName = SqliteStatements.getVersionName(context) + "";
        }
        if (TextUtils.isEmpty(versionName)) {
            Logger.logInfo("AcmeGetOnlineConfig   VersionName未获取到，采用默认值");
            versionName = "Default";
        }

        // 校验参数
        final String dataIdentifer = dataStore.getString("data_identifer");

        String data_identifer = "0";
        if (!TextUtils.isEmpty(dataIdentifer)) {
            data_identifer = String.valueOf(dataStore.getString("data_identifer"));
        }

        // The same timeStamp goes into both the signed string and the request body, so the two
        // always match.
        final String timeStamp = System.currentTimeMillis() + "";
        final String signStr = gameAppkey + versionName + channelCode + timeStamp + "SIGN_SALT_PLACEHOLDER";
        final String sign = HashUtils.hash(signStr);

        // An empty identifier, or the literal text "null" in the store, becomes "0", the same
        // value used when nothing is cached.
        if (TextUtils.isEmpty(data_identifer)) {
            data_identifer = "0";
        }
        if (!TextUtils.isEmpty(data_identifer) && data_identifer.equals("null")) {
            data_identifer = "0";
        }

        // 当前版本，渠道号，appkey不一致，必须获取在线参数
        final String game_appkey = dataStore.getString("game_appkey");
        final String game_channelcode = dataStore.getString("game_channelcode");
        final String game_version = dataStore.getString("game_version");
        // If the cached app key, channel or version differs from the current one, identifier 0 is
        // sent, as when nothing is cached. Empty stored values never trigger this.
        if ((!TextUtils.isEmpty(game_appkey) && !game_appkey.equals(gameAppkey))
                || (!TextUtils.isEmpty(game_channelcode) && !game_channelcode.equals(channelCode))
                || (!TextUtils.isEmpty(game_version) && !game_version.equals(versionName))) {
            data_identifer = "0";
        }

        // 地区标识过期（ttl 以小时计）后清除
        String location_identifer = dataStore.getString("location_identifer");
        final String location_identifer_ttl = dataStore.getString("location_identifer_ttl");
        final String timestamp_getdata = dataStore.getString("timestamp_getdata");
        if (!TextUtils.isEmpty(location_identifer)) {
            try {
                final long ttl = Long.valueOf(location_identifer_ttl);
                final long time_getdata = Long.valueOf(timestamp_getdata);
                // The ttl counts hours. For example, a ttl of 24 allows 86,400,000 ms after the
                // last successful fetch. After that, the location identifier is cleared in memory
                // and in the store, and the identifier is reset to 0.
                if (System.currentTimeMillis() - time_getdata > ttl * 60 * 60 * 1000) {
                    location_identifer = "";
                    data_identifer = "0";
                    dataStore.putStringAsync("location_identifer", "");
                }
            } catch (NumberFormatException nfe) {
                // A missing or non-numeric ttl or timestamp drops the location identifier for this
                // request only; the stored value stays.
                location_identifer = "";
            }
        } else {
            location_identifer = "";
        }

        // 生成传递参数
        JSONObject params = new JSONObject();
        try {
            // The coordinates are empty strings unless start found a last known location.
            params.put("game_appkey", gameAppkey)
                    .put("version", versionName)
                    .put("channel", channelCode)
                    .put("data_identifer", data_identifer)
                    .put("location_identifer", location_identifer)
                    .put("location_lng", longitude)
                    .put("location_lat", latitude)
                    .put("timestamp", timeStamp)
                    .put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String body = params.toString();
        Logger.logDebug("AcmeGetOnlineConfig" + "   " + "请求在线参数 : " + body);
        final HttpRequest request = HttpRequestFactory.create("https://olc.acme.example/config/getData/", HttpMethod.POST);
        // The JSON goes out as a text/plain body on the shared HttpManager. OnlineConfigCallback
        // passes the reply to the handler built above.
        request.setBody(body, "text/plain;charset=UTF-8");
        HttpManager.getInstance().sendRequest(
                0,
                request,
                new OnlineConfigCallback(this, listener));
    }

    /**
     * 获取在线Config参数
     *
     * @param configKey    string      params key on server
     * @param defaultValue string      set a default value for this paramater
     * @return the value on server, or defaultValue if it is missing or empty
     */
    public final String getConfigValue(String configKey, String defaultValue) {
        // An empty string on the server counts as missing and also yields defaultValue. A
        // non-string value comes back as its text through optString. A parse failure is printed
        // and the default returned.
        String result = defaultValue;

        try {
            JSONObject config = getConfigJson();
            if (config != null && !TextUtils.isEmpty(config.optString(configKey))) {
                result = config.optString(configKey);
            }
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }

        Logger.logDebug("AcmeGetOnlineConfig    key = " + configKey);
        Logger.logDebug("AcmeGetOnlineConfig    result = " + result);

        return result;
    }

    public final void start(Context context, String gameAppkey) {
        // start may be called again, but locationStarted limits the location lookup and the fetch
        // to the first call with a non-empty key. Later calls only update appKey and context, plus
        // the channel and configData when these are empty.
        appKey = gameAppkey;
        this.context = context;


        if (TextUtils.isEmpty(channelCode)) {
            loadChannelCode();
        }
        if (dataStore == null) {
            dataStore = FileCache.getInstance(context);
        }
        // A configData that is already set, for example by an earlier reply, wins over the cached
        // copy.
        if (TextUtils.isEmpty(configData)) {
            configData = dataStore.getString("OnlineConfigParams");
        }

        if (!TextUtils.isEmpty(gameAppkey) && !locationStarted) {
            locationStarted = true;
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 获取最后一次已知位置
            try {
                // GPS is tried first, then the network provider. Coordinates are rounded to two
                // decimals with Locale.US so a dot is the separator; for example, 121.4737 becomes
                // "121.47".
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastLocation != null) {
                    //lng - longitude
                    //lat - latitude
                    Logger.logDebug("AcmeGetOnlineConfig" + "   " + "当前GPS定位经纬度为 ： getLatitude ： " + lastLocation.getLatitude() + "  getLongitude：" + lastLocation.getLongitude());
                    longitude = String.format(Locale.US, "%.2f", lastLocation.getLongitude());
                    latitude = String.format(Locale.US, "%.2f", lastLocation.getLatitude());
                } else {
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    //判断网络经纬度是否为空
                    if (lastLocation != null) {
                        Logger.logDebug("AcmeGetOnlineConfig" + "   " + "当前网络定位经纬度为 ： getLatitude ： " + lastLocation.getLatitude() + "  getLongitude：" + lastLocation.getLongitude());
                        longitude = String.format(Locale.US, "%.2f", lastLocation.getLongitude());
                        latitude = String.format(Locale.US, "%.2f", lastLocation.getLatitude());
                    }
                }
            } catch (SecurityException exception) {
                // Without location permission the coordinates stay empty, and the fetch below
                // still runs.
                Logger.logDebug("AcmeGetOnlineConfig" + "   " + "当前定位异常");
            }

            // 获取定位后拉取在线参数
            fetchOnlineConfig(context);
        }
    }

    /**
     * 获取渠道号
     */
    private String loadChannelCode() {
        try {
            // Uses the context that start stored just before, so this only works once start has
            // set it.
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the channel from a manifest meta-data string. A null metaData bundle throws
            // NullPointerException, which is caught below like a missing package.
            channelCode = applicationInfo.metaData.getString("Yodo1ChannelCode");
        } catch (Exception e) {
            Logger.logDebug("AcmeGetOnlineConfig    ChannelCode未获取到，采用默认值");
        }

        // A failure or a missing entry leaves "Default" as the channel.
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "Default";
        }
        Logger.logDebug("AcmeAdvert 当前渠道为：  " + channelCode);
        return channelCode;
    }
}
