// Stand-in for the Toutiao SDK's TTNativeAd$AdInteractionListener (not the real SDK): only its type is named.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd$AdInteractionListener {
}
