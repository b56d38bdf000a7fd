package com.calsazo.tutor.model;

/**
 * Reply of api/friend/detail. status is a String ("0" is success), like the other friend models.
 */
public class FriendDetailModel {
    public String status;
    public String msg;
    public FriendDetailResult result;

    public static class FriendDetailResult {
        public FriendUserInfo user_info;
        public FriendUserCount user_count;
        public FriendSupport support;
        public String followCount;
    }

    public static class FriendSupport {
        public String can_support;
    }
}
