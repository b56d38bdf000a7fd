/*
 * Response whose result is a single integer count, alongside the status and message.
 */
package com.calsazo.tutor.model;

public class NearTeacherCountModel {
    public int status;
    public String msg;
    public int result;
}
