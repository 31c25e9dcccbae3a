// Stand-in for the Toutiao SDK's handler (not the real SDK): hands each message to its y$a.
package com.bytedance.sdk.openadsdk.g;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class y extends Handler {
    private final y$a target;

    public y(Looper looper, y$a target) {
        super(looper);
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        target.a(msg);
    }
}
