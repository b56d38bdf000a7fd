/*
 * A socket factory that hands socket creation to the platform default factory and then applies
 * fixed options to each socket it makes: TCP keep-alive off, a read timeout of 630000 ms, and
 * Nagle's algorithm left on. All four createSocket overloads follow the same order: create, store
 * in lastSocket, configure, return. getInstance hands out one shared instance, and XmppSettings
 * installs it as the socket factory of the connection configuration.
 */
package com.calsazo.tutor.xmpp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

public final class KeepAliveSocketFactory extends SocketFactory {

  public static KeepAliveSocketFactory getInstance() {
    if (instance == null) {
      instance = new KeepAliveSocketFactory();
    }
    return instance;
  }

  @Override
  public final Socket createSocket(String host, int port) throws IOException {
    Socket socket = defaultFactory.createSocket(host, port);
    lastSocket = socket;
    configureSocket(socket);
    return socket;
  }

  @Override
  public final Socket createSocket(InetAddress host, int port) throws IOException {
    Socket socket = defaultFactory.createSocket(host, port);
    lastSocket = socket;
    configureSocket(socket);
    return socket;
  }

  @Override
  public final Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException {
    Socket socket = defaultFactory.createSocket(host, port, localHost, localPort);
    lastSocket = socket;
    configureSocket(socket);
    return socket;
  }

  @Override
  public final Socket createSocket(
      InetAddress address, int port, InetAddress localAddress, int localPort)
      throws IOException {
    Socket socket = defaultFactory.createSocket(address, port, localAddress, localPort);
    lastSocket = socket;
    configureSocket(socket);
    return socket;
  }

  private static void configureSocket(Socket socket) throws SocketException {
    socket.setKeepAlive(false);

    // A blocking read that waits longer than 630000 ms (10.5 minutes) throws
    // SocketTimeoutException instead of hanging.
    socket.setSoTimeout(630000);

    // Use Nagle.
    socket.setTcpNoDelay(false);
  }

  private Socket lastSocket;
  private static KeepAliveSocketFactory instance;
  private static SocketFactory defaultFactory = SocketFactory.getDefault();

}
