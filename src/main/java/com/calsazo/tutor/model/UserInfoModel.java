/*
 * Wraps one UserInfo result with an integer status and a message.
 */
package com.calsazo.tutor.model;

public class UserInfoModel {
    public int status;
    public UserInfo result;
    public String msg;
}
