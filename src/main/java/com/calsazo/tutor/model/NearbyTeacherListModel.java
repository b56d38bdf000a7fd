/*
 * Response whose result holds a total number and a list of TeacherItem, not NearbyTeacherListItem.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class NearbyTeacherListModel {
    public int status;
    public String msg;
    public NeabyTeacherResult result;

    public class NeabyTeacherResult {
        public int totalNum;
        public ArrayList<TeacherItem> data;
    }
}
