/*
 * Response with a list of collected items, each with an int id, type and status and a long
 * update_time. The isRefresh flag is never set in this file.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MyCollectionModel {

    public int status;
    public String msg;
    public boolean isRefresh;
    public ArrayList<MyCollectionModelItem> result;

    public class MyCollectionModelItem {
        public int id;
        public String title;
        public String content;
        public int type;
        public int status;
        public String title_url;
        public long update_time;
    }
}
