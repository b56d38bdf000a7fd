/*
 * Holds one entry that links a set, an audio and a question, with an order number, a latex string,
 * times and a goodTag flag.
 */
package com.calsazo.tutor.model;

public class ExercisesListMsg {
    public String id;
    public String setId;
    public String audioId;
    public String questionId;
    public String orderNo;
    public String latex;
    public String createTime;
    public String updateTime;
    public boolean goodTag;
}
