/*
 * A Runnable that, when run, logs under the manager's tag and then calls tryToConnect on the
 * connection manager it was built with.
 */
package com.calsazo.tutor.xmpp;

import com.calsazo.tutor.util.Logger;

/**
 * Task that reconnects after a delay.
 **/
final class ReconnectTask implements Runnable {
  ReconnectTask(ConnectionManager connectionManager) {
    manager = connectionManager;
  }

  @Override
  public final void run() {
    Logger.debug(ConnectionManager.TAG, "scheduleReconnect: calling tryToConnect");
    manager.tryToConnect();
  }

  final ConnectionManager manager;
}
