/*
 * Holds a paged VIP history. result carries the page number, the total count and the item list,
 * and each item keeps every value, pay and time included, as a string.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class VipHistoryModel {
    /**
     * These are non-static inner classes, so creating one needs an enclosing VipHistoryModel
     * instance.
     */
    public class VipItem {
        public String time;
        public String salesMobile;
        public String salesName;
        public String payType;
        public String description;
        public String goldType;
        public String teacherMobile;
        public String teacherName;
        public String pay;
        public String durationDesc;
        public String feePerHourDesc;
    }

    public class VipResult {
        public ArrayList<VipItem> data;
        public int pageno;
        public int totalcount;
    }

    public String msg;
    public VipResult result;
    public int status;
}
