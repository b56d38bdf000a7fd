/*
 * Envelope pairing a status code and message with one OtherUserInfo result.
 */
package com.calsazo.tutor.model;

public class OtherUserModel {
    public int status;
    public String msg;
    public OtherUserInfo result;
}
