/*
 * Lets a caller learn the user id once a friend request has been sent.
 */
package com.calsazo.tutor.util;

public interface UserIdCallback {
    void onUserId(String userId);
}
