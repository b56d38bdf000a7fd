/*
 * Backs a one-line list whose rows come from one of two lists, chosen by mode: mode 2 reads
 * knowledgeItems, and any other value reads subjects. getCount, getItem and getView all branch on
 * the same mode field. None of the setters call notifyDataSetChanged, so after setMode or a list
 * or selection change the caller must refresh the list itself. The selected name is matched by
 * exact, case-sensitive string equality.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.model.CircleSubjectItem;
import com.calsazo.tutor.model.KnowledgeItem;

/**
 * One list for two pickers: mode 1 lists the subjects, mode 2 the knowledge points. The row
 * named like the selected subject (mode 1) or knowledge point (mode 2) is shown in blue.
 */
public final class SubjectKnowledgeAdapter extends BaseAdapter {
	/**
	 * Highlight for the selected row. Every other row is black, and the colour is set on each bind
	 * so a recycled row never keeps an earlier highlight.
	 */
	private static final int SELECTED_COLOR = Color.rgb(0x36, 0x89, 0xd5);

	private final LayoutInflater inflater;
	private ArrayList<CircleSubjectItem> subjects;
	private ArrayList<KnowledgeItem> knowledgeItems;
	private int mode;
	private String selectedSubject;
	private String selectedKnowledge;

	public SubjectKnowledgeAdapter(Context context, ArrayList<CircleSubjectItem> subjects, ArrayList<KnowledgeItem> knowledgeItems,
			int mode, String selectedSubject, String selectedKnowledge) {
		this.inflater = LayoutInflater.from(context);
		// Null lists become empty ones so getCount and getView can call size and get without null
		// checks; the setters below keep the same rule.
		this.subjects = subjects != null ? subjects : new ArrayList<CircleSubjectItem>();
		this.knowledgeItems = knowledgeItems != null ? knowledgeItems : new ArrayList<KnowledgeItem>();
		this.mode = mode;
		this.selectedSubject = selectedSubject;
		this.selectedKnowledge = selectedKnowledge;
	}

	public final void setSubjects(ArrayList<CircleSubjectItem> subjects) {
		this.subjects = subjects != null ? subjects : new ArrayList<CircleSubjectItem>();
	}

	public final void setKnowledgeItems(ArrayList<KnowledgeItem> knowledgeItems) {
		this.knowledgeItems = knowledgeItems != null ? knowledgeItems : new ArrayList<KnowledgeItem>();
	}

	/**
	 * Only the value 2 switches to knowledge points; 0, 1 or any other value shows subjects.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setSelectedSubject(String name) {
		this.selectedSubject = name;
	}

	public final void setSelectedKnowledge(String name) {
		this.selectedKnowledge = name;
	}

	@Override
	public final int getCount() {
		return mode == 2 ? knowledgeItems.size() : subjects.size();
	}

	@Override
	public final Object getItem(int position) {
		// position must be below getCount for the current mode, or ArrayList.get throws
		// IndexOutOfBoundsException.
		return mode == 2 ? knowledgeItems.get(position) : subjects.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is given; a recycled row is rebound in place.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		String name;
		String selected;
		if (mode == 2) {
			name = knowledgeItems.get(position).knowledge;
			selected = selectedKnowledge;
		} else {
			name = subjects.get(position).name;
			selected = selectedSubject;
		}
		text.setText(name);
		// A null name is never highlighted, even when the selection is null too. For example,
		// selectedSubject "Math" turns only the row named exactly "Math" blue, not "math".
		text.setTextColor(name != null && name.equals(selected) ? SELECTED_COLOR : Color.BLACK);
		return convertView;
	}
}
