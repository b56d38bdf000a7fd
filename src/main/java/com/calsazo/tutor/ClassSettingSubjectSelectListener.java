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
		// As with the province, a restored city keeps its areas and the area picked in them.
		if (position == fragment.selectedCity) {
			return;
		}
		// Areas come from [selectedProvince][position], so selectedProvince must already hold the
		// current province. Each row needs one entry per city.
		fragment.areaAdapter = new ArrayAdapter<String>(fragment.getActivity(), android.R.layout.simple_spinner_item, fragment.areas[fragment.selectedProvince][position]);

		fragment.areaSpinner.setAdapter(fragment.areaAdapter);
		fragment.selectedCity = position;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
