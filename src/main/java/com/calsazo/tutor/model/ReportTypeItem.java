/*
 * One report type: an integer id and its name.
 */
package com.calsazo.tutor.model;

public class ReportTypeItem  {

    public int _id;
    public String name;

    public ReportTypeItem() {
    }

}
