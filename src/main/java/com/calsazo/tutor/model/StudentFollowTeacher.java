/*
 * Links a host DynamicStudent to a DynamicTeacher.
 */
package com.calsazo.tutor.model;

public class StudentFollowTeacher {

    public DynamicStudent host;
    public DynamicTeacher teacher;
}
