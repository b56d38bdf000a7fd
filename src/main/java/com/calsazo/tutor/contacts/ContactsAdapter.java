package com.calsazo.tutor.contacts;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.calsazo.tutor.R;

import java.util.Locale;

/**
 * The phone's contacts for the invite screen, grouped under the pinyin initial of their names.
 * Each column of the given list is shown in the text view of the same index; the group header
 * (section_rect, section_header) shows above the first contact of each letter, and contact_letter
 * shows the letter when no column fills it.
 */
public class ContactsAdapter extends CursorAdapter {

	private final String[] columns;
	private final int[] viewIds;
	private final CharacterParser parser = new CharacterParser();

	public ContactsAdapter(Context context, String[] columns, int[] viewIds) {
		super(context, null, 0);
		this.columns = columns;
		this.viewIds = viewIds;
	}

	/** The first row under the given letter, or -1. */
	public int getPositionForSection(char section) {
		Cursor cursor = getCursor();
		if (cursor == null) {
			return -1;
		}
		int saved = cursor.getPosition();
		try {
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor.moveToPosition(i) && letterOf(cursor) == section) {
					return i;
				}
			}
			return -1;
		} finally {
			cursor.moveToPosition(saved);
		}
	}

	private String column(int viewId) {
		for (int i = 0; i < viewIds.length && i < columns.length; i++) {
			if (viewIds[i] == viewId) {
				return columns[i];
			}
		}
		return null;
	}

	private char letterOf(Cursor cursor) {
		String nameColumn = column(R.id.contact_name);
		int index = nameColumn == null ? -1 : cursor.getColumnIndex(nameColumn);
		String name = index < 0 ? null : cursor.getString(index);
		String initials = parser.toPinyin(name);
		if (TextUtils.isEmpty(initials)) {
			return '#';
		}
		char letter = initials.substring(0, 1).toUpperCase(Locale.ENGLISH).charAt(0);
		return letter >= 'A' && letter <= 'Z' ? letter : '#';
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.contacts_invite_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		for (int i = 0; i < viewIds.length && i < columns.length; i++) {
			View target = view.findViewById(viewIds[i]);
			int index = cursor.getColumnIndex(columns[i]);
			if (target instanceof TextView && index >= 0) {
				((TextView) target).setText(cursor.getString(index));
			}
		}
		int position = cursor.getPosition();
		char letter = letterOf(cursor);
		boolean firstOfLetter = position == 0 || (cursor.moveToPosition(position - 1) && letterOf(cursor) != letter);
		cursor.moveToPosition(position);
		view.findViewById(R.id.section_rect).setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.section_header)).setText(String.valueOf(letter));
		String letterColumn = column(R.id.contact_letter);
		if (letterColumn == null || cursor.getColumnIndex(letterColumn) < 0) {
			((TextView) view.findViewById(R.id.contact_letter)).setText(String.valueOf(letter));
		}
	}
}
