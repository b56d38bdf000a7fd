/*
 * Response whose result holds a total and a list of message objects. Each object has an id, text,
 * image URL, link URL, an integer type and a long createtime.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class OpsMessageModel {
    public int status;
    public String msg;
    public OpsMessageResult result;

    public class OpsMessageResult {
        public int total;
        public ArrayList<OpsMessageObj> messages;
    }

    public class OpsMessageObj {
        public String _id;
        public String content;
        public String image_url;
        public String url;
        public int type;
        public long createtime;
    }
}
