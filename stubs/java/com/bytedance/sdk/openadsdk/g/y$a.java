// Stand-in for the Toutiao SDK's handler target (not the real SDK).
package com.bytedance.sdk.openadsdk.g;

import android.os.Message;

public interface y$a {
    void a(Message msg);
}
