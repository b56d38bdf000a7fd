/*
 * Response carrying only a numeric status and a message.
 */
package com.calsazo.tutor.model;

public class RequestTeacherModel   {

    public int status;
    public String msg;

    public RequestTeacherModel() {
    }

}
