/*
 * Installs process-wide HTTPS defaults for HttpsURLConnection. installTrustAll() sets the default
 * hostname verifier to a TrustAllHostnameVerifier. It then sets the default SSL socket factory to
 * one from a TLS context built with the platform's default trust managers. Those managers are
 * looked up once and cached in a static field for later calls. installTrustAll never passes
 * instances of this class into that context.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import android.annotation.SuppressLint;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509TrustManager
 * 取消证书校验
 */
class TrustAllManager implements X509TrustManager {
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[]{};
    private static TrustManager[] defaultManagers;

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(final X509Certificate[] x509Certificates, final String s) {

    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkServerTrusted(final X509Certificate[] x509Certificates, final String s) {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    /**
     * Changes static defaults, so it affects every HttpsURLConnection opened afterwards in the
     * process.
     */
    public static void installTrustAll() {
        HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier());
        if (defaultManagers == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust store.
                factory.init((KeyStore) null);
                defaultManagers = factory.getTrustManagers();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // Returns before the socket factory is touched, but the hostname verifier set
                // above stays installed.
                return;
            } catch (KeyStoreException e) {
                e.printStackTrace();
                return;
            }
        }
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, defaultManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // sslContext is null only when TLS is unavailable, and in that case the previous default
        // socket factory stays in place.
        if (sslContext == null) {
            return;
        }

        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
}
