package com.calsazo.tutor.data;

/**
 * Told when a watched table has changed.
 */
public interface DataChangeListener {
    void onDataChanged();
}
