/*
 * Mutable reply object handed to the online config and CDN response listeners. The constructor
 * fixes id, success and code; body, message and JSON are set later through setters.
 */
package com.drateno.http.core;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @ClassName HttpResponse
 * @Description Http回包对象
 */
public final class HttpResponse {
    // 成员变量
    private int requestId;       // 请求的唯一识别ID
    private boolean success;    // 请求的成功标识(true/false)
    private int errorCode;      // 错误码
    private String errorMessage;// 错误码标识
    private String body;        // 返回包体(字符串)
    private JSONObject json;

    /**
     * Only id, success and code are fixed here. Body, message and json come from the setters, and
     * json stays null unless set.
     */
    public HttpResponse(int requestId, boolean success, int errorCode) {
        this.requestId = requestId;
        this.success = success;
        this.errorCode = errorCode;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public String getBody() {
        // An empty body and a null body both come back as null.
        return TextUtils.isEmpty(body) ? null : body;
    }

    /**
     * Stores the body as given, empty text included; getBody decides how empty text reads back.
     */
    public void setBody(String body) {
        this.body = body;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
