package com.calsazo.tutor.loader;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.CursorLoader;

/**
 * Loads the phone's contacts that have a phone number, one row per number, sorted by the name's
 * sort key so rows of one letter come together.
 */
public class ContactsLoader extends CursorLoader {
	/**
	 * Column i feeds view i of the contact row: row id, section (sort key), phone number, name,
	 * and the name's alternative sort key.
	 */
	public static final String[] COLUMNS = {
			Phone._ID, Phone.SORT_KEY_PRIMARY, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.SORT_KEY_ALTERNATIVE
	};

	public ContactsLoader(Context context) {
		super(context, Phone.CONTENT_URI, COLUMNS, null, null, Phone.SORT_KEY_PRIMARY + " ASC");
	}
}
