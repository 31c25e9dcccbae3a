/*
 * Hostname verifier that forwards every check to the default captured when this class is
 * initialized. installTrustAll runs new on this class before setting it as the default, so the
 * captured verifier is the earlier default, not an instance of this class.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HostnameVerifier
 * 主机名校验交由平台默认的校验器完成。
 */
final class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read once at class initialization and never updated afterwards.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    @SuppressLint("BadHostnameVerifier")
    public final boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
