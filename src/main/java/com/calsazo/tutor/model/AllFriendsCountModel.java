/*
 * Response wrapper carrying status, message and the friend-count result.
 */
package com.calsazo.tutor.model;

/**
 * Description 好友个数请求model
 */
public class AllFriendsCountModel {
    public String status;
    public String msg;
    public AllFriendsCount result;
}
