// Stand-in for the Mintegral SDK's task (not the real SDK): a() does the work, b() follows it.
package com.mintegral.msdk.base.common.e;

public abstract class a {
    public abstract void a();

    public abstract void b();
}
