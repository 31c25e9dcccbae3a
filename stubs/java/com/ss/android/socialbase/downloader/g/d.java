// Stand-in for the Toutiao SDK's download library (not the real SDK): builds a stored download's view from its url.
package com.ss.android.socialbase.downloader.g;

public class d {
    private final String url;

    public d(String url) {
        this.url = url;
    }

    public c a() {
        return new c(url == null ? 0 : url.hashCode());
    }
}
