/*
 * Response whose result holds an integer total and a list of MyReplyItem entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MyReplyListModel {
    public int status;
    public String msg;
    public MyReplyList result;

    public class MyReplyList {
        public int total;
        public ArrayList<MyReplyItem> topics;
    }

}
