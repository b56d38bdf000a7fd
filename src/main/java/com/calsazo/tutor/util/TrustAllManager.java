/*
 * X509 certificate checker that forwards every check to the platform's default X509TrustManager,
 * found once in the constructor from the default TrustManagerFactory. Client checks, server checks
 * and the accepted issuer list all come from that manager, so a chain it rejects throws
 * CertificateException here too.
 */
package com.calsazo.tutor.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

    final TrustAllSocketFactory owner;
    // Platform trust manager that validates the certificate chains
    private final X509TrustManager systemTrustManager;

    TrustAllManager(TrustAllSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
        this.owner = owner;
        // Initialising the factory with a null KeyStore makes it load the platform's default
        // certificate store.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // The first X509TrustManager the factory offers is used, and any later ones are ignored.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            // Construction fails rather than leaving a null delegate for the later checks to
            // dereference.
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.systemTrustManager = found;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.systemTrustManager.checkClientTrusted(chain, authType);
    }


    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException from the delegate propagates, which makes the TLS handshake fail.
        this.systemTrustManager.checkServerTrusted(chain, authType);
    }


    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.systemTrustManager.getAcceptedIssuers();
    }
}
