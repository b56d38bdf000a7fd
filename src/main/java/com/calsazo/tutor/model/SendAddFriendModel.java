/*
 * Holds a status code as text and a message.
 */
package com.calsazo.tutor.model;

public class SendAddFriendModel {

    public String status;//状态码
    public String msg;

}
