/*
 * Question record with its timestamps as longs and its audio and payment flags as booleans, plus a
 * list of reason items.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class QuestionModel {

    public long create_time;

    public String image_id;

    public int search_type;

    public String image_path;

    public int id;

    public long update_time;

    public ArrayList<ReasonItem> reason;

    public String from;

    public boolean hasAudio;

    public boolean isPay;

    public boolean hasNewAudio;

    public boolean isNew;
    //    1代表新解析
    public int audioType;

    public String newAudioQuestionId;

    /**
     * ReasonItem is a non-static inner class, so code that creates one needs an enclosing
     * QuestionModel instance.
     */
    public class ReasonItem {
        public String detail;
    }
}
