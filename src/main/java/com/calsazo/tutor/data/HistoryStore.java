package com.calsazo.tutor.data;

import android.content.ContentValues;
import android.content.Context;

import com.calsazo.tutor.model.AudioBuy;
import com.calsazo.tutor.prefs.UserPrefs;

/**
 * The user's purchase history: each bought audio or album goes into the audiobuy table with the
 * buyer's id and the current token, which the answer screens match to show it as bought.
 */
public class HistoryStore {
    /**
     * audiobuy's column for the buyer's user id.
     */
    public static final String USER_ID = "user_id";

    public static void save(Context context, String userId, String audioId) {
        ContentValues values = new ContentValues();
        values.put(AudioBuy.Columns.AUDIO_ID, audioId);
        values.put(AudioBuy.Columns.TOKEN, UserPrefs.getToken(context));
        values.put(USER_ID, userId);
        context.getContentResolver().insert(AudioBuy.Columns.URI, values);
    }
}
