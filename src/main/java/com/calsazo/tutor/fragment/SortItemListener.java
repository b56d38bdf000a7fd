package com.calsazo.tutor.fragment;

import java.util.ArrayList;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.request.TeacherRequest;

/**
 * A sort picked in the sort popup: the popup closes, the tab shows the sort's name and the
 * teacher list reloads from page 1 in that order with the current grade and subject filter.
 */
final class SortItemListener implements AdapterView.OnItemClickListener {
	final ExtendedTeacherFragment fragment;
	final ArrayList<GradeItem> sorts;

	SortItemListener(ExtendedTeacherFragment fragment, ArrayList<GradeItem> sorts) {
		this.fragment = fragment;
		this.sorts = sorts;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.sortPopup != null) {
			fragment.sortPopup.dismiss();
		}
		if (position < 0 || position >= sorts.size()) {
			return;
		}
		GradeItem sort = sorts.get(position);
		fragment.sortType = sort._id;
		fragment.sortLabel = sort.name;
		fragment.sortText.setText(sort.name);
		if (fragment.teacherFragment != null) {
			TeacherRequest teacherRequest = new TeacherRequest(fragment.getActivity());
			teacherRequest.setListener(fragment.teacherFragment);
			fragment.teacherFragment.pageNo = 1;
			teacherRequest.requestTeachers(true, fragment.subjectId, fragment.gradeId, fragment.sortType, 1);
		}
	}
}
