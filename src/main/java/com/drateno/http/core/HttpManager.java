/*
 * Sets up the network library once and sends requests through a single queue. init stores the
 * context, sets 30-second connect and read timeouts, and starts a queue created with the argument
 * 1. It must run before sendRequest, whose posted task adds to that queue. sendRequest enqueues on
 * the main thread and always uses id 0. parseResponse turns a string result into an HttpResponse
 * by reading error_code from the JSON body.
 */
package com.drateno.http.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.network.HttpClient;
import com.drateno.network.HttpExecutor;
import com.drateno.network.HttpSettings;
import com.drateno.network.request.HttpRequest;
import com.drateno.network.request.HttpResult;
import com.drateno.network.request.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpManager {
    private static Context context;
    private static HttpManager instance;
    private boolean initialized = false;        // 标识变量
    /**
     * Used only as the tag passed to queue.cancel in stop.
     */
    private Object lock = new Object();

    RequestQueue queue;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }


    public void init(Context context) {
        // A second call returns before touching the library or the queue. The flag is set only
        // after the queue has started.
        if (!initialized) {
            HttpManager.context = context;
        }else {
            return;
        }
        Log.d("drateno-games-sdk","Yodo1HttpManageInit");
        // 初始化网络库.
        HttpClient.initialize(HttpSettings.newBuilder(context)
                .connectTimeout(30000)
                .readTimeout(30000)
                .networkExecutor(new HttpExecutor())
                .build());

        // 初始化请求队列.
        queue = new RequestQueue(1);
        queue.start();

        initialized = true; // 初始化标识设置标识
    }

    public <T> void sendRequest(int id, HttpRequest<T> request, HttpCallback<T> callback) {
        // 入队时固定使用 0 作为请求标识
        new Handler(Looper.getMainLooper()).post(new HttpSendTask(this, 0, request, callback));
    }

    // 将底层返回结果转换成Json对象，并解析返回码
    public static HttpResponse parseResponse(int id, HttpResult<String> result) {
        boolean success;
        int errcode = 0;
        String errorMessage;
        JSONObject responseJson = null;
        String body = result.get();
        // TextUtils.isEmpty treats null and empty strings alike, so both map to code 10102 with no
        // message.
        if (TextUtils.isEmpty(body)) {
            // 返回结果为空
            success = false;
            errcode = 10102;
            errorMessage = null;
        } else {
            try {
                JSONObject json = new JSONObject(body);
                // optInt gives 0 when error_code is missing or not a number, so such a body counts
                // as success. Example: a body with error_code 3 and error_msg x gives success
                // false, code 3 and message x.
                int code = json.optInt("error_code");
                if (code != 0) {
                    success = false;
                    responseJson = null;
                    errcode = json.getInt("error_code");
                    errorMessage = json.optString("error_msg");
                } else {
                    // 回包处理成功
                    success = true;
                    responseJson = new JSONObject(body);
                    errorMessage = null;
                }
            } catch (JSONException e) {
                // 解析失败处理
                e.printStackTrace();
                success = false;
                responseJson = null;
                errcode = 10102;
                errorMessage = null;
            }
        }
        // errcode stays 0 on success. The raw body is kept in every case, but the JSON is attached
        // only on success.
        HttpResponse response = new HttpResponse(id, success, errcode);
        response.setBody(body);
        response.setErrorMessage(errorMessage);
        if(success) {
            response.setJson(responseJson);
        }
        return response;
    }

    // 取消本管理器发出的请求并停止队列
    public void stop() {
        // Needs init to have run first, because queue is created there.
        queue.cancel(lock);
        queue.stop();
    }
}
