/*
 * Empty class with only a no-argument constructor; it holds no data.
 */
package com.calsazo.tutor.model;

public class ReportList {

    public ReportList() {
    }

}
