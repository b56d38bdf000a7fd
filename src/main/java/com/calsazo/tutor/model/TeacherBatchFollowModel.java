/*
 * Response with a numeric status code and a message.
 */
package com.calsazo.tutor.model;

public class TeacherBatchFollowModel {

    public int status;//状态码
    public String msg;

}
