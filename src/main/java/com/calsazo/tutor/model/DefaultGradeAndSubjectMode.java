/*
 * Holds a status, message and one DefaultGradeAndSubject result.
 */
package com.calsazo.tutor.model;

public class DefaultGradeAndSubjectMode {

    public int status;
    public String msg;
    public DefaultGradeAndSubject result;
}
