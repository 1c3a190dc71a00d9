/*
 * Builds TLS settings from the platform's default trust store: getSslSocketFactory takes its X.509
 * trust manager, wraps it in a TLS SSLContext and returns the socket factory together with the
 * trust manager it checks servers against.
 */
package com.brarano.app.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup of the HTTP client: the system's trusted certificate authorities, nothing else.
 */
public class SslHelper {

    /**
     * Pairs the socket factory with the trust manager it was built from, so both can be handed on
     * together.
     */
    public static class SslConfig {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig getSslSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default certificate store.
        factory.init((KeyStore) null);
        TrustManager[] managers = factory.getTrustManagers();
        X509TrustManager trustManager = null;
        for (TrustManager manager : managers) {
            if (manager instanceof X509TrustManager) {
                trustManager = (X509TrustManager) manager;
                break;
            }
        }
        if (trustManager == null) {
            throw new IllegalStateException("No X509TrustManager in " + Arrays.toString(managers));
        }
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers, so no client certificate is offered; the null SecureRandom takes the
        // default source.
        context.init(null, new TrustManager[]{trustManager}, null);
        SslConfig config = new SslConfig();
        config.sSLSocketFactory = context.getSocketFactory();
        config.trustManager = trustManager;
        return config;
    }
}
