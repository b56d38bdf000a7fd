/*
 * Queries the answer table through the ContentResolver, always narrowing by photo id with
 * WHERE_IMAGE and positional arguments, and closes each cursor it gets before returning. When the
 * provider gives no cursor or no matching row, the caller gets a fixed fallback of null, 0 or -1
 * instead of an exception. A row becomes an Answer field by field, and the stored question texts
 * are passed through LoginUtil.decode. The methods keep no state between calls, so they can be
 * called in any order.
 */
package com.calsazo.tutor.data;

import android.content.Context;
import android.database.Cursor;

import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.util.LoginUtil;

/**
 * Reads the answers kept for a photo in the answer table. The question texts are stored encoded
 * (LoginUtil.encode) and come back decoded.
 */
public class ImageRecordStore {
    /**
     * Shared by every query and by the delete. The ? keeps the id out of the SQL text, so quotes
     * in an id cannot change the statement.
     */
    private static final String WHERE_IMAGE = Answer.Columns.IMAGE_ID + " = ?";

    /**
     * The answer at index among the photo's answers, or null when there is none.
     */
    public static Answer getAnswer(Context context, String imageId, int index) {
        Answer answer = null;
        // Several rows can share one index, and ordering by UPDATE_TIMESTAMP descending makes
        // moveToFirst pick the most recently updated one. String.valueOf turns a null id into the
        // text "null".
        Cursor cursor = context.getContentResolver().query(Answer.Columns.URI, null,
                WHERE_IMAGE + " AND " + Answer.Columns.QUESTION_INDEX + " = ?",
                new String[] {String.valueOf(imageId), String.valueOf(index)}, Answer.Columns.UPDATE_TIMESTAMP + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                answer = new Answer();
                answer.imgUuid = string(cursor, Answer.Columns.IMAGE_ID);
                answer.imgUrl = string(cursor, Answer.Columns.IMAGE_URL);
                // The projection is null, so every table column is in the cursor and each
                // getColumnIndex lookup finds its column.
                answer.questionIndex = cursor.getInt(cursor.getColumnIndex(Answer.Columns.QUESTION_INDEX));
                answer.kind = cursor.getInt(cursor.getColumnIndex(Answer.Columns.KIND));
                answer.questionId = string(cursor, Answer.Columns.QUESTION_ID);
                answer.questionBody = LoginUtil.decode(string(cursor, Answer.Columns.QUESTION_BODY));
                answer.questionHtml = LoginUtil.decode(string(cursor, Answer.Columns.QUESTION_HTML));
                answer.questionAnswer = LoginUtil.decode(string(cursor, Answer.Columns.QUESTION_ANSWER));
                answer.quesitonAnalysis = LoginUtil.decode(string(cursor, Answer.Columns.QUESTION_ANALYSIS));
                answer.questionTags = LoginUtil.decode(string(cursor, Answer.Columns.QUESTION_TAGS));
                answer.questionScore = cursor.getDouble(cursor.getColumnIndex(Answer.Columns.QUESTION_SCORE));
                answer.updateTimestamp = cursor.getLong(cursor.getColumnIndex(Answer.Columns.UPDATE_TIMESTAMP));
                answer.audio_id = string(cursor, Answer.Columns.AUDIO_ID);
                answer.audio_gold = cursor.getInt(cursor.getColumnIndex(Answer.Columns.AUDIO_GOLD));
                answer.audio_duration = cursor.getInt(cursor.getColumnIndex(Answer.Columns.AUDIO_DURATION));
                answer.audio_url = string(cursor, Answer.Columns.AUDIO_URL);
                answer.audio_status = cursor.getInt(cursor.getColumnIndex(Answer.Columns.AUDIO_STATUS));
                answer.audio_has_comment = cursor.getInt(cursor.getColumnIndex(Answer.Columns.AUDIO_HAS_COMMENT));
            }
            cursor.close();
        }
        return answer;
    }

    private static String string(Cursor cursor, String column) {
        // Gives null for a NULL cell, and that null is handed on as it is.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * How many different answers are kept for the photo.
     */
    public static int getAnswerCount(Context context, String imageId) {
        int count = 0;
        // DISTINCT in the projection asks for one row per index. For example, two rows with index
        // 0 and one row with index 1 count as 2.
        Cursor cursor = context.getContentResolver().query(Answer.Columns.URI,
                new String[] {"DISTINCT " + Answer.Columns.QUESTION_INDEX}, WHERE_IMAGE,
                new String[] {String.valueOf(imageId)}, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * The index of the photo's answer to question questionId, or -1.
     */
    public static int getQuestionIndex(Context context, String imageId, String questionId) {
        int index = -1;
        Cursor cursor = context.getContentResolver().query(Answer.Columns.URI,
                new String[] {Answer.Columns.QUESTION_INDEX}, WHERE_IMAGE + " AND " + Answer.Columns.QUESTION_ID + " = ?",
                new String[] {String.valueOf(imageId), String.valueOf(questionId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column 0 is QUESTION_INDEX, the only projected column. No order is given, so if
                // several rows match, the first one the provider returns is used.
                index = cursor.getInt(0);
            }
            cursor.close();
        }
        return index;
    }

    /**
     * Forgets the photo's answers.
     */
    public static void delete(Context context, String imageId) {
        // Removes every answer row of the photo, whatever its index.
        context.getContentResolver().delete(Answer.Columns.URI, WHERE_IMAGE, new String[] {String.valueOf(imageId)});
    }
}
