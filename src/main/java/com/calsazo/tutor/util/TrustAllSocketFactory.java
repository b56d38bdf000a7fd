/*
 * Apache HttpClient SSL socket factory that builds TLS sockets from its own SSLContext,
 * initialised with a TrustAllManager, instead of the base class's context. Layered sockets are
 * host-name checked here, and plain sockets are created unconnected for the caller.
 */
package com.calsazo.tutor.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends SSLSocketFactory{

    /**
     * Field initialisers run after super(trustStore) returns, so this context exists when the
     * constructor body calls init. getInstance can throw NoSuchAlgorithmException, which the
     * constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore trustStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(trustStore);
        TrustAllManager trustAllManager = new TrustAllManager(this);
        // A null key manager array offers no client certificate, and a null SecureRandom lets the
        // platform pick its default source.
        sslContext.init(null, new TrustManager[]{trustAllManager}, null);
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Layered sockets bypass the base class, so the host name is checked here
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // The socket is unconnected; connecting and handshaking are left to the caller.
        return this.sslContext.getSocketFactory().createSocket();
    }
}
