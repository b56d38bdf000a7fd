/*
 * Response with an update flag, a status, a type, a nearby teacher count, a message and a list of
 * TeacherItem.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class TeacherListModel {

    public boolean isUpdate;

    public int status;

    public int type;

    public int nearbyTeacherCount;
    public String msg;

    public ArrayList<TeacherItem> result;
}
