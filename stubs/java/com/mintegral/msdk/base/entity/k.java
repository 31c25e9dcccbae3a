// Stand-in for the Mintegral SDK's installed-app record (not the real SDK): package, kind and time stored.
package com.mintegral.msdk.base.entity;

public final class k {
    private String packageName;
    private int type;
    private long time;

    public String a() {
        return packageName;
    }

    public void a(String packageName) {
        this.packageName = packageName;
    }

    public int b() {
        return type;
    }

    public void a(int type) {
        this.type = type;
    }

    public long c() {
        return time;
    }

    public void a(long time) {
        this.time = time;
    }
}
