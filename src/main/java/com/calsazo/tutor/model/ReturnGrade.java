/*
 * Pairs a grade's name with its integer grade id.
 */
package com.calsazo.tutor.model;

public class ReturnGrade  {

    public String edu_grade;
    public int edu_grade_id;


    public ReturnGrade() {
    }

}
