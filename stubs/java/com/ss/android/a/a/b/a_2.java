// Stand-in for the Toutiao SDK's download library (not the real SDK): a download event listener; only its type is named.
package com.ss.android.a.a.b;

public interface a_2 {
}
