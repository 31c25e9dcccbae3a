// Stand-in for the Toutiao SDK's TTAdDislike (not the real SDK): only its type is named.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
}
