// Stand-in for the Toutiao SDK's video controller (not the real SDK).
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import com.bytedance.sdk.openadsdk.core.video.b.d;

public interface c {
    /** The player state, or null once released. */
    d k();

    /** Pause. */
    void a();

    /** Resume. */
    void c();

    /** Release. */
    void d();

    /** The position in milliseconds. */
    long f();
}
