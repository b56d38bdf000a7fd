/*
 * Callback with a primary and a secondary action, which PendingUploadListener implements.
 */
package com.calsazo.tutor.fragment;

public interface UploadListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
