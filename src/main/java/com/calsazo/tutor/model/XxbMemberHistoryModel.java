/*
 * Holds a paged charge-history response: msg and status, then a result giving total count, page
 * number and items, each with id, phone number and start and end times.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class XxbMemberHistoryModel {

    public String msg;
    public int status;
    public ChargeListResult result;

    public class ChargeHistoryItem {
        public String id;
        public String phoneNum;
        public long startDate;
        public long endDate;

    }

    public class ChargeListResult {
        public int totalcount;
        public int pageno;
        public ArrayList<ChargeHistoryItem> data;

    }
}
