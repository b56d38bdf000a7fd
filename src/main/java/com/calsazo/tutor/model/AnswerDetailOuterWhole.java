/*
 * Outer response wrapping status, message and the answer-detail result body.
 */
package com.calsazo.tutor.model;

public class AnswerDetailOuterWhole {
    public String status;
    public String msg;
    public AnswerDetailDataWhole result;
}
