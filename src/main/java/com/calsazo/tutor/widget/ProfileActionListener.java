package com.calsazo.tutor.widget;

/**
 * Receives UserProfileDialog's support, chat and follow actions, with a user or request id for the
 * first two.
 */
public interface ProfileActionListener {
    void onSupport(String id);

    void onChat(String id);

    void onFollowClicked();
}
