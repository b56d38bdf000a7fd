package com.calsazo.tutor.widget;

/**
 * Declares an empty interface with no methods, taken as the listener argument of
 * PublishConfirmDialog.
 */
public interface PublishListener {

}
