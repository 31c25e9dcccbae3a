// Stand-in for the Toutiao SDK's download library (not the real SDK): a request header (name, value).
package com.ss.android.socialbase.downloader.g;

public class f {
    private final String name;
    private final String value;

    public f(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}
