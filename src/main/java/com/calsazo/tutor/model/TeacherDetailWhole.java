/*
 * Response with a success value kept as a string and a list of teacher details.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class TeacherDetailWhole {

    public String      success;
    public ArrayList<TeacherDetailModel> data;
}
