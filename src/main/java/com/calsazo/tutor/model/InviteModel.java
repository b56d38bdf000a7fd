package com.calsazo.tutor.model;

/**
 * Reply of api/user/invited_code.
 */
public class InviteModel {
    public int status;
    public String msg;
}
