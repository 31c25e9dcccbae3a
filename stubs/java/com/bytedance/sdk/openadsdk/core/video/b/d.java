// Stand-in for the Toutiao SDK's video player state (not the real SDK).
package com.bytedance.sdk.openadsdk.core.video.b;

public interface d {
    /** Prepared. */
    boolean g();

    /** Started. */
    boolean h();

    /** Playing. */
    boolean i();

    /** Paused. */
    boolean j();

    /** Released. */
    boolean l();
}
