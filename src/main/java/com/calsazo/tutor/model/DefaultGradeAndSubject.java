/*
 * Pairs a grade name and id with a subject name and id.
 */
package com.calsazo.tutor.model;

public class DefaultGradeAndSubject {
    public String name;
    public int _id;
    public String subject_name;
    public int subject_id;
}
