// Stand-in for the Toutiao SDK's base video controller (not the real SDK).
package com.bytedance.sdk.openadsdk.core.video.a;

public interface a {
    /** Rebuilds the released player. */
    void n();
}
