// Stand-in for the Toutiao SDK's ad model (not the real SDK).
package com.bytedance.sdk.openadsdk.core.e;

public interface i {
    /** The interaction type; 4 is an app download. */
    int f();
}
