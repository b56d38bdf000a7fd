/*
 * Single callback run when the user confirms a dialog.
 */
package com.calsazo.tutor.widget;

public abstract interface DialogCallback {

  public abstract void onConfirmed();

}
