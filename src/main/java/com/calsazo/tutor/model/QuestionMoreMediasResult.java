/*
 * Envelope whose result holds a total and a list of MediaModel entries, each with text, type,
 * gold, id, rate and teacher fields.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class QuestionMoreMediasResult {
    public int status;
    public String msg;
    public MediasWithSumModel result;

    /**
     * Both nested classes are non-static, so each instance needs an enclosing
     * QuestionMoreMediasResult.
     */
    public class MediaModel {
        public String media_text;

        public int type;

        public int gold;

        public String id;

        public String rate_type;

        public String comment_rate;

        public String teacher_id;

        public String teacher_name;
    }

    public class MediasWithSumModel {
        public int total;
        public ArrayList<MediaModel> audios;
    }
}
