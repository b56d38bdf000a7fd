package com.calsazo.account.store;

import android.content.ContentValues;
import android.content.Context;

import com.calsazo.base.db.TutorUris;
import com.calsazo.tutor.data.DatabaseHelper;
import com.calsazo.tutor.prefs.UserPrefs;

/**
 * The accounts kept in the user_info_2 table: the signed-in mobile and its token.
 */
public class AccountUtils {
    /**
     * Records the account just signed in (its mobile and current token).
     */
    public static void syncAccount(Context context) {
        String mobile = UserPrefs.getMobile(context);
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.UserInfoTable.TOKEN, UserPrefs.getToken(context));
        values.put(DatabaseHelper.UserInfoTable.UPDATE_TIME, System.currentTimeMillis());
        String[] args = {String.valueOf(mobile)};
        if (context.getContentResolver().update(TutorUris.URI, values, DatabaseHelper.UserInfoTable.MOBILE + " = ?", args) <= 0) {
            values.put(DatabaseHelper.UserInfoTable.MOBILE, mobile);
            context.getContentResolver().insert(TutorUris.URI, values);
        }
    }

    /**
     * Forgets the accounts kept on the phone after signing out.
     */
    public static void logout(Context context) {
        context.getContentResolver().delete(TutorUris.URI, null, null);
    }
}
