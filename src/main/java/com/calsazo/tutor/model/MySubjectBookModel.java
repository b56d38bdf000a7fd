/*
 * Paged response whose result carries a total count, a page number and a list of books. Each book
 * has ids, a name, a description and an audio count. It also nests a student comment with an int
 * type, a long createTime and text.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MySubjectBookModel {
    public int status;
    public String msg;

    public MySubjectBookResultModel result;

    public class MySubjectBookResultModel {
        public int totalcount;
        public int pageno;
        public ArrayList<MySubjectBookItemModel> data;
    }

    public class MySubjectBookItemModel {
        public String name;
        public String id;
        public String description;
        public String teacherId;
        public MySubjectBookComment studentComment;
        public int countAudio;

    }

    public class MySubjectBookComment {
        public int type;
        public long createTime;
        public String comment;
    }
}
