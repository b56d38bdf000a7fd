package com.calsazo.tutor.model;

/**
 * Reply of the friend relation check between the user and another student.
 */
public class JudegRelationModel {
    public String status;
    public String msg;
}
