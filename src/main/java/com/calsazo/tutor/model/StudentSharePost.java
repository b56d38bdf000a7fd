/*
 * Pairs a DynamicPost topic with a DynamicStudent author record.
 */
package com.calsazo.tutor.model;

public class StudentSharePost {
    public DynamicStudent author;//学生发帖的时候才有studentInfo，老师发帖无studentInfo
    public DynamicPost topic;
}
