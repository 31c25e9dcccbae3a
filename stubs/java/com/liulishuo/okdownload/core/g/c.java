// Stand-in for the Toutiao SDK's bundled okdownload (not the real library): a client type, only named by the callers.
package com.liulishuo.okdownload.core.g;

public interface c {
}
