// Stand-in for the GDT (Tencent) ad SDK's banner size (not the real SDK).
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
