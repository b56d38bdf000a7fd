/*
 * Saves a UserInfo in two places: in UserPrefs, and as JSON in the provider table. In the table it
 * updates the row whose MOBILE matches, or inserts a new row when no row matched. Only the
 * inserted row also gets the current token.
 */
package com.calsazo.account.store;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.calsazo.base.db.TutorUris;
import com.calsazo.tutor.data.DatabaseHelper;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.google.gson.Gson;

/**
 * Keeps the signed-in user's profile: in UserPrefs, where the screens read it, and in the
 * user_info_2 table (TutorUris.URI), one row per account mobile.
 */
public class UserInfoStore {
    public static void save(Context context, UserInfo info) {
        if (context == null || info == null) {
            return;
        }
        UserPrefs.saveUserInfo(context, info);
        String mobile = info.getMobile();
        // A profile with no mobile of its own is filed under the mobile saved in UserPrefs.
        if (TextUtils.isEmpty(mobile)) {
            mobile = UserPrefs.getMobile(context);
        }
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.UserInfoTable.INFO, new Gson().toJson(info));
        values.put(DatabaseHelper.UserInfoTable.UPDATE_TIME, System.currentTimeMillis());
        String[] args = {String.valueOf(mobile)};
        // The update returns the number of matched rows, and 0 means this mobile has no row yet.
        // Only then are MOBILE and TOKEN added, so an existing row keeps the token it already has.
        if (context.getContentResolver().update(TutorUris.URI, values, DatabaseHelper.UserInfoTable.MOBILE + " = ?", args) <= 0) {
            values.put(DatabaseHelper.UserInfoTable.MOBILE, mobile);
            values.put(DatabaseHelper.UserInfoTable.TOKEN, UserPrefs.getToken(context));
            context.getContentResolver().insert(TutorUris.URI, values);
        }
    }
}
