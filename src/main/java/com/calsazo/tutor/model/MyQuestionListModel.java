/*
 * Response holding a list of question entries, each with a question id, an audio id and a latex
 * string.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * 我的答疑列表的模型类
 */
public class MyQuestionListModel{
    public ArrayList<MyQuestionModel> result;
    public int status;
    public String msg;

    public class MyQuestionModel {
        public String questionId;
        public String audioId;
        public String latex;

    }
}
