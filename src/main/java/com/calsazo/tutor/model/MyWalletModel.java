/*
 * Wallet response whose result holds total money and gold plus one page of entries. Each entry
 * keeps its codes as strings and its money as a boxed Long.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MyWalletModel {
    public int status;
    public String msg;
    /**
     * Starts at -1, separate from the pageno inside the result page, and nothing in this file
     * changes it.
     */
    public int pageno = -1;
    public MyWalletResult result;

    public class MyWalletResult {
        public int totalMoney;
        public int totalGold;
        public MyWalletPage page;

    }

    public class MyWalletPage {
        public int totalcount;
        public int pageno;
        public ArrayList<MyWalletItem> data;
    }

    public class MyWalletItem {
        public String id;
        public String payType;
        public String goldType;
        public String gold;
        public String description;
        public String createTime;
        /**
         * Boxed Long, so it can hold null, and unboxing it while null throws NullPointerException.
         */
        public Long money;
    }
}
