package com.calsazo.tutor.data;

import android.content.Context;
import android.database.Cursor;

import com.calsazo.tutor.model.Friend;

/**
 * The friend table: the phone's contacts matched against the app's users.
 */
public class FriendDao {
    public static int getFriendCount(Context context) {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(Friend.Columns.URI, new String[] {Friend.Columns._ID}, null,
                null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }
}
