package com.calsazo.base;

/**
 * A listener a BaseFragmentActivity can be given for changes of the shared observable.
 */
public interface OnObservableChangedListener {
}
