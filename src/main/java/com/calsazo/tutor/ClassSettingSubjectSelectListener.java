package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class ClassSettingSubjectSelectListener implements AdapterView.OnItemSelectedListener {
	final ClassSettingFragment fragment;

	ClassSettingSubjectSelectListener(ClassSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Items come from [gradeIndex][position], so gradeIndex must already hold the current
		// grade. Each row needs one entry per subject.
		fragment.itemAdapter = new ArrayAdapter<String>(fragment.getActivity(), android.R.layout.simple_spinner_item, fragment.itemsByGradeAndSubject[fragment.gradeIndex][position]);

		fragment.itemSpinner.setAdapter(fragment.itemAdapter);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
