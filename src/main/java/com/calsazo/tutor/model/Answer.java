/*
 * Holds one answer row as public fields and names the answer table's columns and content URI.
 * Field and column names do not always match (imgUuid goes with image_id, imgUrl with
 * image_url_new, audio_id with id), so code that moves values between a row and an object must
 * pair each one by hand, and renaming either side means changing that pairing too.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * One answer of a photographed question, as kept in the answer table: image_id names the photo,
 * question_index the answer's place among that photo's answers.
 */
public class Answer {
    public static final String TABLE_NAME = "answer";

    /**
     * Holds the value of the IMAGE_ID column, the photo's uuid.
     */
    public String imgUuid;
    public String imgUrl;
    public int questionIndex;
    public int kind;
    public String questionId;
    public String questionBody;
    public String questionHtml;
    public String questionAnswer;
    public String quesitonAnalysis;
    public String questionTags;
    public double questionScore;
    public long updateTimestamp;
    public String audio_id;
    public int audio_gold;
    public int audio_duration;
    public String audio_url;
    public int audio_status;
    public int audio_has_comment;

    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = BaseColumns._ID;
        /**
         * The photo's uuid; the problem table's image_uuid joins on it.
         */
        public static final String IMAGE_ID = "image_id";
        /**
         * The stored names mix styles (question_index beside questionId); queries use these exact
         * strings.
         */
        public static final String IMAGE_URL = "image_url_new";
        public static final String QUESTION_INDEX = "question_index";
        public static final String KIND = "kind";
        public static final String QUESTION_ID = "questionId";
        public static final String QUESTION_BODY = "questionBody";
        public static final String QUESTION_HTML = "questionHtml";
        public static final String QUESTION_ANSWER = "questionAnswer";
        public static final String QUESTION_ANALYSIS = "questionAnalysis";
        public static final String QUESTION_TAGS = "questionTags";
        public static final String QUESTION_SCORE = "question_score";
        public static final String UPDATE_TIMESTAMP = "update_timestamp";
        /**
         * The id of the answer's audio.
         */
        public static final String AUDIO_ID = "id";
        public static final String AUDIO_GOLD = "audio_gold";
        public static final String AUDIO_DURATION = "audio_duration";
        public static final String AUDIO_URL = "audio_url";
        public static final String AUDIO_STATUS = "audio_status";
        public static final String AUDIO_HAS_COMMENT = "audio_has_comment";
    }
}
