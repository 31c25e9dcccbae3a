/*
 * Handles the answer for the fallback config file served from the CDN. It parses the body as JSON
 * and compares its data_identifer with the stored one. If the file is newer, its data replaces the
 * owner's configData and is saved; otherwise the saved config is reused. Either way a broadcast
 * then announces the config. A null body, bad JSON or a non-numeric identifier resets
 * OnlineConfig.lastFetchTime to 0, so the next fetchOnlineConfig call is not held back by the
 * 20-minute wait.
 */
package com.drateno.onlineconfig;

import android.content.Intent;
import android.text.TextUtils;

import com.drateno.http.core.HttpResponse;
import com.drateno.network.http.core.ResponseListener;
import com.drateno.sdk.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class CdnConfigHandler implements ResponseListener {
    private OnlineConfig owner = null;

    CdnConfigHandler(OnlineConfig owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(HttpResponse response) {
        String body = response.getBody();
        Logger.logDebug("AcmeGetOnlineConfig" + "   " + "获取CDN在线参数 " + body);
        try {
            if (body != null) {
                final JSONObject json = new JSONObject(body);
                final String data_identifer = json.optString("data_identifer");
                String localIdentifer = OnlineConfig.dataStore.getString("data_identifer");
                // A missing stored identifier counts as 0, so any positive identifier in the file
                // wins.
                if (TextUtils.isEmpty(localIdentifer)) {
                    localIdentifer = "0";
                }
                // Both sides are parsed as long values, and a missing or non-numeric identifier
                // throws NumberFormatException, which is caught below. For example, remote 1005
                // against local 1003 takes the remote data, while 1003 against 1003 keeps the
                // local copy.
                if (Long.valueOf(data_identifer) > Long.valueOf(localIdentifer)) {
                    // 拿最新的配置文件数据
                    owner.configData = json.optString("data");
                    OnlineConfig.dataStore.putStringAsync("data_identifer", data_identifer);
                    OnlineConfig.dataStore.putStringAsync("OnlineConfigParams", owner.configData);
                } else {
                    //获取本地配置数据
                    owner.configData = OnlineConfig.dataStore.getString("OnlineConfigParams");
                }
                Logger.logDebug("AcmeGetOnlineConfig" + "     " + "拿到在线参数，发送广播");
                // Uses the same broadcast action as OnlineConfigResponseHandler, so receivers get
                // the same signal from the main path and the fallback path.
                owner.context.sendBroadcast(new Intent("cn.drateno.broadcastreceiverregister.OnlineConfig"));
            } else {
                OnlineConfig.lastFetchTime = 0;
            }
        } catch (JSONException | NumberFormatException jsonException) {
            Logger.logDebug("AcmeGetOnlineConfig" + "   " + "json解析异常 " + jsonException.getMessage() + "   " + jsonException.getCause());
            OnlineConfig.lastFetchTime = 0;
        }
    }
}
