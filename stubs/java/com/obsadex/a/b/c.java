// Stand-in for the Mintegral SDK's app reporter (not the real SDK): logs the report it would send to the SDK's server.
package com.obsadex.a.b;

import android.content.Context;

import com.mintegral.msdk.base.utils.LogUtil;

import java.util.List;

public final class c {
    private String type;
    private int status;

    public c(Context context) {
    }

    public void a(String type) {
        this.type = type;
    }

    public void a(int status) {
        this.status = status;
    }

    public void a(List<String> packages, String extra) {
        LogUtil.info("AppReport", "type=" + type + " status=" + status + " packages=" + packages + extra);
    }
}
