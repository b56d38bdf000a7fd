/*
 * Runs on a background thread with one Context argument. It returns true once every phone row has
 * been read, and false on a missing context, a null cursor or a SecurityException. Each row's
 * number is reduced to digits and used as the key: an update is tried first, and only when it
 * changes no rows is a new row inserted with its number and initial invite fields. The sort
 * letter, whole spell and simple spell all come from one sort key. The sync time is stored only
 * after the loop finishes.
 */
package com.calsazo.tutor.friendsync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.calsazo.tutor.model.Friend;
import com.calsazo.tutor.prefs.UserPrefs;

import java.util.Locale;

/**
 * Copies the device's phone contacts into the friend table (the contacts tab): a number already
 * there gets the contact's current name and sort keys, a new one is added as not yet invited. On
 * success the sync time is stored. Without access to the contacts nothing changes.
 */
public class FriendSyncTask extends AsyncTask<Context, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Context... contexts) {
        // Without a context there is no resolver, so the task fails before touching any data.
        if (contexts == null || contexts.length == 0 || contexts[0] == null) {
            return false;
        }
        // The application context taken from the first argument serves both the resolver and the
        // sync-time write.
        Context context = contexts[0].getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor phones = null;
        try {
            // The getters below read by position: 0 contact id, 1 name, 2 number, 3 thumbnail, 4
            // account name, 5 sort key.
            phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                            ContactsContract.RawContacts.ACCOUNT_NAME,
                            ContactsContract.Contacts.SORT_KEY_PRIMARY},
                    null, null, null);
            // A null cursor counts as failure, and the sync time is not stored.
            if (phones == null) {
                return false;
            }
            while (phones.moveToNext()) {
                String number = normalize(phones.getString(2));
                // Rows whose number has no digits, such as "--" or an empty field, are skipped.
                if (number.length() == 0) {
                    continue;
                }
                String name = phones.getString(1);
                String sortKey = phones.getString(5);
                // Falls back to the name, or to the number when the name is also null, so sortKey
                // is never null below.
                if (sortKey == null) {
                    sortKey = name == null ? number : name;
                }
                ContentValues values = new ContentValues();
                values.put(Friend.Columns.CONTACT_ID, phones.getLong(0));
                values.put(Friend.Columns.DISPLAY_NAME, name);
                values.put(Friend.Columns.CH_NAME, name);
                values.put(Friend.Columns.PHOTO_THUMBNAIL_URI, phones.getString(3));
                values.put(Friend.Columns.ACCOUNT_NAME, phones.getString(4));
                values.put(Friend.Columns.SORT_KEY_PRIMARY, sortKey);
                values.put(Friend.Columns.SORT_LETTERS, sortLetter(sortKey));
                // Locale.US keeps the lower-casing the same whatever the device's language.
                values.put(Friend.Columns.WHOLE_SPELL, sortKey.toLowerCase(Locale.US));
                values.put(Friend.Columns.SIMPLE_SPELL, initials(sortKey));
                // The match is on the normalized number, so several contact rows with one number
                // all write to the same friend row, and the last one read wins.
                int updated = resolver.update(Friend.Columns.URI, values, Friend.Columns.NUMBER + " = ?",
                        new String[]{number});
                // Only new rows get the number and the zero status, invite type and SMS time, so
                // an update keeps the invite state already stored.
                if (updated == 0) {
                    values.put(Friend.Columns.NUMBER, number);
                    values.put(Friend.Columns.STATUS, 0);
                    values.put(Friend.Columns.INVITE_TYPE, 0);
                    values.put(Friend.Columns.INVITE_SMS_TIME_STAMP, 0L);
                    resolver.insert(Friend.Columns.URI, values);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the contacts
            return false;
        } finally {
            // Closes the cursor on every exit after the query, including the SecurityException
            // return.
            if (phones != null) {
                phones.close();
            }
        }
        // Reached only when the loop ended normally. The value is in milliseconds.
        UserPrefs.setLastSyncTime(context, System.currentTimeMillis());
        return true;
    }

    /** The number's digits (and a leading +), without spaces or dashes. */
    private static String normalize(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            // A plus is kept only as the first kept character: "+86 138-0000" becomes
            // "+861380000", and "1+2" becomes "12".
            if (Character.isDigit(c) || (c == '+' && digits.length() == 0)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /** The index letter of the contacts list: the key's first letter A-Z, otherwise "#". */
    private static String sortLetter(String sortKey) {
        if (sortKey.length() > 0) {
            char c = Character.toUpperCase(sortKey.charAt(0));
            // Only ASCII A to Z count: a key starting with "z" gives "Z", and one starting with
            // "3" gives "#".
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        // An empty key also ends here.
        return "#";
    }

    /** The first letter of each word of the key, lower case. */
    private static String initials(String sortKey) {
        StringBuilder letters = new StringBuilder();
        // Splits on runs of whitespace after trimming, so "Zhang San Feng" gives "zsf" and a blank
        // key gives an empty string.
        for (String word : sortKey.trim().split("\\s+")) {
            if (word.length() > 0) {
                letters.append(Character.toLowerCase(word.charAt(0)));
            }
        }
        return letters.toString();
    }
}
