/*
 * Backs an expandable chapter list: chapters are the groups, and each group's sections live in a
 * map keyed by group position. setChapters resets both, setSectionChapters fills one group once
 * its sections arrive, and clearSelection empties everything and redraws. The first two do not
 * notify, so the caller must refresh the list.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.ChapterItem;

/**
 * The chapters of the chosen book, each expanding to its sections. Sections load on demand:
 * a chapter has no children until setSectionChapters fills them.
 */
public final class ChapterListAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<ChapterItem> chapters = new ArrayList<ChapterItem>();
	/**
	 * Keyed by group position, so entries hold only for the chapter list they were loaded against.
	 */
	private final HashMap<Integer, ArrayList<ChapterItem>> sections = new HashMap<Integer, ArrayList<ChapterItem>>();

	public ChapterListAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * A new chapter list; sections loaded for the old one are dropped.
	 */
	public final void setChapters(ArrayList<ChapterItem> list) {
		chapters.clear();
		// Sections are cleared too, because their keys are positions in the old chapter list.
		sections.clear();
		if (list != null) {
			chapters.addAll(list);
		}
	}

	public final void setSectionChapters(int groupPosition, ArrayList<ChapterItem> list) {
		// Null is stored as an empty list, so the group then reports zero children instead of
		// failing.
		sections.put(Integer.valueOf(groupPosition), list != null ? list : new ArrayList<ChapterItem>());
	}

	/**
	 * Forgets the book's chapters and sections, for when another book was chosen.
	 */
	public final void clearSelection() {
		chapters.clear();
		sections.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getGroupCount() {
		return chapters.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// A group whose sections are not loaded reports zero children, so the list never asks
		// getChild for it.
		ArrayList<ChapterItem> list = sections.get(Integer.valueOf(groupPosition));
		return list == null ? 0 : list.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return chapters.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Assumes the group's sections are loaded; getChildrenCount keeps the list from calling
		// here otherwise.
		return sections.get(Integer.valueOf(groupPosition)).get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are plain positions, whose meaning changes whenever new chapters or sections are
		// set.
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(chapters.get(groupPosition).chapter);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		ChapterItem section = (ChapterItem) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(section.chapter);
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
