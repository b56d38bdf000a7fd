package com.calsazo.tutor.model;

/**
 * Description 好友个数结果
 */
public class AllFriendsCount {
    /** [好友个数] */
    public String friends_count;
}
