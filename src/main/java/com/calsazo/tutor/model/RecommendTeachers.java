/*
 * Holds a response with an update flag, a numeric status, a message and recommended teacher items.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class RecommendTeachers {

    public boolean isUpdate;

    public int status;

    public String msg;

    public ArrayList<RecommendTeacherItem> result;

}
