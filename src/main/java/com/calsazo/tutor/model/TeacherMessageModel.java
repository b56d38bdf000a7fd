/*
 * Response with a numeric status, a message and a MessageInfo result.
 */
package com.calsazo.tutor.model;

public class TeacherMessageModel {
    public int status;
    public MessageInfo result;
    public String msg;
}
