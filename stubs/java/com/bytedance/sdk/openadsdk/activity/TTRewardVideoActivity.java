// Stand-in for the Toutiao SDK's rewarded video screen (not the real SDK): only its type is named.
package com.bytedance.sdk.openadsdk.activity;

public abstract class TTRewardVideoActivity extends TTBaseVideoActivity {
}
