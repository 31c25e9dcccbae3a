// Stand-in for the Toutiao SDK's bundled okdownload (not the real library): file-name helpers.
package com.liulishuo.okdownload.core;

import android.net.Uri;
import android.text.TextUtils;

public class c_2 {
    /** True when no file name is given. */
    public static boolean a(String filename) {
        return TextUtils.isEmpty(filename);
    }

    /** True when the uri names a file of its own (a content uri), not a folder. */
    public static boolean a(Uri uri) {
        return "content".equals(uri.getScheme());
    }

    /** The file name the uri ends in. */
    public static String c(Uri uri) {
        return uri.getLastPathSegment();
    }
}
