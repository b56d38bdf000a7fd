/*
 * Holds a numeric status, a message and a list of report types.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class ReportListModel {

    public int status;
    public String msg;
    public ArrayList<ReportTypeItem> result;

    public ReportListModel() {
    }

}
