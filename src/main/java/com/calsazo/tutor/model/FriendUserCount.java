package com.calsazo.tutor.model;

/**
 * A student's friend and cheer counts, kept as Strings as the server sends them.
 */
public class FriendUserCount {
    public String friends_count;
    public String supports_count;
}
