// Stand-in for the Toutiao SDK's TTAppDownloadListener (not the real SDK): only its type is named.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
