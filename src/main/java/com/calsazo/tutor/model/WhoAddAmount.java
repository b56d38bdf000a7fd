/*
 * Holds three counts, the first kept as a string, plus a message.
 */
package com.calsazo.tutor.model;

public class WhoAddAmount {
    public String count;//我的加好友请求
    public int requestCount;//加我好友申请
    public int supportCount;//我的赞
    public String message;
}
