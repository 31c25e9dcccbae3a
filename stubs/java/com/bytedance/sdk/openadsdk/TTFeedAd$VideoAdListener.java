// Stand-in for the Toutiao SDK's TTFeedAd$VideoAdListener (not the real SDK): only its type is named.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd$VideoAdListener {
}
