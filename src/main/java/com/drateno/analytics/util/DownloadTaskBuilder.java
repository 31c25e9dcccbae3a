/*
 * Mutable builder for the settings of a download task. Each setter stores one value and returns
 * this so calls can be chained, and each getter reads a value back. Only the Context and appId are
 * fixed at construction. The other fields start as null or false, except enableResume (true) and
 * mimeType (the Android package archive type). Static helpers also produce a device identifier,
 * falling back from the advertising id to b's store, then to prefs, then to a new UUID; another
 * helper reads the package name.
 */
package com.drateno.analytics.util;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.okdownload.b;
import com.ss.android.socialbase.downloader.c.d;
import com.ss.android.socialbase.downloader.downloader.h;
import com.ss.android.socialbase.downloader.g.f;
import com.drateno.sdk.core.PrefsHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class DownloadTaskBuilder {

    private final Context context;
    private final String appId;

    private String url;
    private String savePath;
    private List<f> headers;

    /**
     * Defaults: resuming is on and forced redownload is off until the setters change them.
     */
    private boolean enableResume = true;
    private boolean forceRedownload = false;

    private d downloadListener;

    private String description;
    /**
     * Starts as the Android package archive type until setMimeType replaces it.
     */
    private String mimeType = "application/vnd.android.package-archive";
    private boolean silent;

    private h interceptor;

    private boolean preview;
    private boolean backgroundAllowed;
    private String cacheKey;
    
    private String tag;


    /**
     * Fallback order: advertising id, then b.a(".drateno"), then the "deviceId" pref, then a new
     * random UUID. Only the UUID branch writes both stores, so an id found in prefs is not written
     * back through b.
     */
    public  static String getDeviceId(Context context) {
        // If an advertising id is found, it is returned as is, and neither b nor prefs is read or
        // written.
        String deviceId = getAdvertisingId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = b.a(".drateno");

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = PrefsHelper.getPref(context, "deviceId");

            }

            if (TextUtils.isEmpty(deviceId)) {
                // A new random UUID (36 characters with hyphens) is saved to both stores, so later
                // calls without an advertising id find it at the b.a step.
                deviceId = UUID.randomUUID().toString();
                PrefsHelper.putPref(context, "deviceId", deviceId);
                b.a(deviceId, ".drateno");
            }
        }
        return deviceId;
    }

    private static String getAdvertisingId(Context context) {
        try {
            // Reflection lets this code load and run without the Play services ads library at
            // compile time. A missing class or method, or any exception thrown by the calls, lands
            // in the catch, which returns "" and sends getDeviceId to its fallbacks.
            Class AdvertisingIdClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getAdvertisingIdInfo = AdvertisingIdClient.getMethod("getAdvertisingIdInfo", new Class[]{Context.class});
            Object adInfo = getAdvertisingIdInfo.invoke(AdvertisingIdClient, context);
            Method getId = adInfo.getClass().getMethod("getId", new Class[]{});
            Method isLimitAdTrackingEnabled = adInfo.getClass().getMethod("isLimitAdTrackingEnabled", new Class[]{});
            // If getId returns null, toString throws NullPointerException, and the catch below
            // turns that into "".
            String id = getId.invoke(adInfo).toString();
            boolean limitAdTracking = (boolean) isLimitAdTrackingEnabled.invoke(adInfo);
            String[] advertisingIds = new String[]{id, String.valueOf(limitAdTracking)};
            return advertisingIds[0] != null ? advertisingIds[0] : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        try {
            // Any exception from getPackageName is swallowed and reported as null.
            return context.getPackageName();
        } catch (Exception ignore) {
            return null;
        }
    }


    public DownloadTaskBuilder(Context context, String appId) {
        // The builder keeps the application context rather than the context passed in, so it does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return this.context;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public List<f> getHeaders() {
        return headers;
    }

    public boolean isEnableResume() {
        return enableResume;
    }

    public boolean isForceRedownload() {
        return forceRedownload;
    }

    public d getDownloadListener() {
        return downloadListener;
    }

    public String getDescription() {
        return description;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isSilent() {
        return silent;
    }

    public com.ss.android.socialbase.downloader.notification.c getNotificationConfig() {
        return null;
    }

    public h getInterceptor() {
        return interceptor;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isBackgroundAllowed() {
        return backgroundAllowed;
    }

    public String getCacheKey() {
        return cacheKey;
    }
    
    public String getTag() {
        return tag;
    }

    /**
     * None of the setters checks its argument. Null values are stored as given and later returned
     * unchanged by the getters.
     */
    public DownloadTaskBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadTaskBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTaskBuilder setHeaders(List<f> headers) {
        // The list reference itself is stored, not a copy, so later changes the caller makes to
        // the list show up through getHeaders.
        this.headers = headers;
        return this;
    }

    public DownloadTaskBuilder setEnableResume(boolean enableResume) {
        this.enableResume = enableResume;
        return this;
    }

    public DownloadTaskBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadTaskBuilder setDownloadListener(d downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadTaskBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadTaskBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadTaskBuilder setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }


    public DownloadTaskBuilder setInterceptor(h interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public DownloadTaskBuilder setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public DownloadTaskBuilder setBackgroundAllowed(boolean backgroundAllowed) {
        this.backgroundAllowed = backgroundAllowed;
        return this;
    }

    public DownloadTaskBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }
    
    public DownloadTaskBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
