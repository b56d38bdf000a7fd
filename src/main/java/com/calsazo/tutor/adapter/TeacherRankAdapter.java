/*
 * Lists ranked teachers from one RecommendTeachers object and reads its result list directly on
 * every call, so the adapter and its callers share that list. Rows use the platform two-line
 * layout. The adapter also serves as the list's item click listener, and a tap opens
 * TeacherDetailNewActivity for that teacher.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.model.RecommendTeachers;
import com.calsazo.tutor.model.RecommendTeacherItem;

/**
 * The teacher ranking: rank, name, grades, subjects and followers per teacher. Tapping a teacher opens the
 * teacher's page.
 */
public final class TeacherRankAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private final Context context;
	private final LayoutInflater inflater;
	private final RecommendTeachers teachers;

	public TeacherRankAdapter(Context context, RecommendTeachers teachers) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.teachers = teachers;
		// teachers itself must not be null. A null result is replaced with an empty list so every
		// method below can use it unguarded.
		if (teachers.result == null) {
			teachers.result = new ArrayList<RecommendTeacherItem>();
		}
	}

	/**
	 * The response the rows come from; callers append later pages to its result.
	 */
	public final RecommendTeachers getTeachers() {
		return teachers;
	}

	public final void clearTeachers() {
		// Clears the shared list in place, so the caller's RecommendTeachers object is emptied
		// too.
		teachers.result.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return teachers.result.size();
	}

	@Override
	public final Object getItem(int position) {
		return teachers.result.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// The rank is position plus one, so position 2 reads "3. " followed by the nick. A null
		// grades or subjects part is left out: grades "G8", subjects null and 15 followers give
		// "G8   15人关注".
		RecommendTeacherItem item = teachers.result.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText((position + 1) + ". " + item.nick);
		((TextView) convertView.findViewById(android.R.id.text2)).setText((item.grades == null ? "" : item.grades + " ")
				+ (item.subjects == null ? "" : item.subjects) + "  " + item.followedNum + "人关注");
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent. Anything that is not a RecommendTeacherItem is
		// ignored, as is a context that is not an Activity, since start takes an Activity.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof RecommendTeacherItem && context instanceof Activity) {
			TeacherDetailNewActivity.start((Activity) context, ((RecommendTeacherItem) item).teacherId);
		}
	}
}
