/*
 * Processes the config server's reply. A null body, unparsable JSON, or an error_code other than 0
 * or 10 switches to the CDN file, which CdnConfigHandler handles through another
 * OnlineConfigCallback. error_code 0 stores the new config together with its identifiers, fetch
 * time, app key, channel and version in OnlineConfig.dataStore. error_code 10 keeps the current
 * data. Both of these codes end with a broadcast announcing the config.
 */
package com.drateno.onlineconfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.httpclient.rest.CdnRequest;
import com.drateno.http.core.HttpManager;
import com.drateno.http.core.HttpResponse;
import com.drateno.network.http.core.ResponseListener;
import com.drateno.sdk.core.HashUtils;
import com.drateno.sdk.core.Logger;
import com.drateno.sdk.core.SqliteStatements;

import org.json.JSONException;
import org.json.JSONObject;

final class OnlineConfigResponseHandler implements ResponseListener {
    private OnlineConfig owner = null;
    private Context appContext = null;

    OnlineConfigResponseHandler(OnlineConfig owner, final Context appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public final void onResponse(HttpResponse response) {
        String body = response.getBody();
        try {
            if (body == null) {
                // Resetting the time means the next fetchOnlineConfig is not held back by the
                // 20-minute wait.
                OnlineConfig.lastFetchTime = 0;
                final ResponseListener listener = new CdnConfigHandler(owner);
                // The CDN file name is the hash of the app key alone, so the fallback does not
                // depend on version or channel.
                final String cdnUrl = "https://ocd.acme.example/configfiles/" + HashUtils.hash(owner.appKey) + ".json";
                final CdnRequest request = new CdnRequest(cdnUrl);
                HttpManager.getInstance().sendRequest(
                        0,
                        request,
                        new OnlineConfigCallback(owner, listener));
                return;
            }

            final JSONObject json = new JSONObject(body);
            // optInt returns 0 when error_code is missing or not a number, so such replies are
            // handled as success.
            final int errorCode = json.optInt("error_code");
            if (errorCode == 0) {
                final String data_identifer = json.optString("data_identifer");
                // If "data" is missing, optString gives an empty string, and that empty string
                // replaces configData and the cached copy.
                owner.configData = json.optString("data");
                final String location_identifer = json.optString("location_identifer");
                String location_identifer_ttl = json.optString("location_identifer_ttl");

                OnlineConfig.dataStore.putStringAsync("data_identifer", data_identifer);
                // Put json data into cache
                OnlineConfig.dataStore.putStringAsync("OnlineConfigParams", owner.configData);


                // A stored location identifier is kept, and only an empty one is replaced. Since
                // timestamp_getdata is rewritten on every success, the ttl that fetchOnlineConfig
                // checks is counted from the most recent success.
                if (TextUtils.isEmpty(OnlineConfig.dataStore.getString("location_identifer"))) {
                    OnlineConfig.dataStore.putStringAsync("location_identifer", location_identifer);
                }
                OnlineConfig.dataStore.putStringAsync("location_identifer_ttl", location_identifer_ttl);
                OnlineConfig.dataStore.putStringAsync("timestamp_getdata", System.currentTimeMillis() + "");
                // These three values let the next fetchOnlineConfig notice a changed app key,
                // channel or version and then ask with identifier 0.
                OnlineConfig.dataStore.putStringAsync("game_appkey", owner.appKey);
                OnlineConfig.dataStore.putStringAsync("game_channelcode", OnlineConfig.channelCode);
                OnlineConfig.dataStore.putStringAsync("game_version", SqliteStatements.getVersionName(appContext) + "");
                Logger.logDebug("AcmeGetOnlineConfig" + "   " + "获取在线参数 " + body);
                Logger.logDebug("AcmeGetOnlineConfig" + "     " + "拿到在线参数，发送广播");
                owner.context.sendBroadcast(new Intent("cn.drateno.broadcastreceiverregister.OnlineConfig"));
            } else if (errorCode == 10) {
                // Code 10 leaves configData as it is, so receivers read what start loaded from the
                // cache or what an earlier reply stored.
                Logger.logDebug("AcmeGetOnlineConfig" + "   " + "本地参数已是最新，无需更新");
                Logger.logDebug("AcmeGetOnlineConfig" + "     " + "拿到在线参数，发送广播");
                owner.context.sendBroadcast(new Intent("cn.drateno.broadcastreceiverregister.OnlineConfig"));
            } else {
                final String error = json.optString("error");
                // Unlike the null-body and parse-error paths, this path does not reset
                // lastFetchTime, so the next fetch still waits 20 minutes.
                Logger.logDebug("AcmeGetOnlineConfig" + "   " + "获取在线参数异常,需获取静态参数" + "  ErrorCode： " + errorCode + "    " + "Error : " + error);
                final ResponseListener listener = new CdnConfigHandler(owner);
                final String cdnUrl = "https://ocd.acme.example/configfiles/" + HashUtils.hash(owner.appKey) + ".json";
                final CdnRequest request = new CdnRequest(cdnUrl);
                HttpManager.getInstance().sendRequest(
                        0,
                        request,
                        new OnlineConfigCallback(owner, listener));
            }
        } catch (JSONException jsonException) {
            Logger.logDebug("AcmeGetOnlineConfig" + "   " + "json解析异常 " + jsonException.getMessage() + "   " + jsonException.getCause());
            // A reply that is not valid JSON is treated like a missing body: the wait is reset and
            // the CDN file is requested.
            OnlineConfig.lastFetchTime = 0;
            final ResponseListener listener = new CdnConfigHandler(owner);
            final String cdnUrl = "https://ocd.acme.example/configfiles/" + HashUtils.hash(owner.appKey) + ".json";
            final CdnRequest request = new CdnRequest(cdnUrl);
            HttpManager.getInstance().sendRequest(
                    0,
                    request,
                    new OnlineConfigCallback(owner, listener));
        }
    }
}
