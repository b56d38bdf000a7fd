package com.calsazo.tutor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's contacts (authority com.android.contacts), as the start and the tests give them to
 * the app: the names and numbers of the setting tutor.contacts, "name:number" separated by ",".
 * Each contact has one phone number; a selection "contact_id = n" narrows to that contact.
 */
public class PhoneContacts extends ContentProvider {
	private static final String[] COLUMNS = {"_id", "contact_id", "display_name", "data1", "photo_thumb_uri", "account_name",
			"sort_key", "sort_key_alt", "has_phone_number"};

	/** Puts the provider on the device with the contacts of tutor.contacts. */
	static void install() {
		Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : COLUMNS;
		MatrixCursor cursor = new MatrixCursor(columns);
		String[] contacts = System.getProperty("tutor.contacts", "").split(",");
		String only = selection == null ? null : selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0]
				: selection.replaceAll("[^0-9]", "");
		for (int i = 0; i < contacts.length; i++) {
			int colon = contacts[i].lastIndexOf(':');
			String id = String.valueOf(i + 1);
			if (colon < 0 || only != null && !only.isEmpty() && !only.equals(id)) continue;
			String name = contacts[i].substring(0, colon).trim();
			String number = contacts[i].substring(colon + 1).trim();
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				switch (columns[c]) {
					case "_id":
					case "contact_id": row[c] = i + 1; break;
					case "display_name":
					case "sort_key":
					case "sort_key_alt": row[c] = name; break;
					case "data1": row[c] = number; break;
					case "has_phone_number": row[c] = "1"; break;
					default: row[c] = null;
				}
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
