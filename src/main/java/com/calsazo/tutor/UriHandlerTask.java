/*
 * Defers decoding an image Uri with QRCodeActivity.decodeImage until the task is run.
 */
package com.calsazo.tutor;

import android.net.Uri;

final class UriHandlerTask implements Runnable {
  private final QRCodeActivity activity;
  private final Uri uri;

  UriHandlerTask(QRCodeActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  public final void run() {
    QRCodeActivity.decodeImage(activity, uri);
  }
}
