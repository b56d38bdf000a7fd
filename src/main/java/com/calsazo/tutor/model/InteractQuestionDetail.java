/*
 * Holds the int status, message and question result of one reply.
 */
package com.calsazo.tutor.model;

/**
 * Reply of api/exercises/questionDetail.
 */
public class InteractQuestionDetail {
    public int status;
    public String msg;
    public InteractQuestionResult result;
}
