package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class ClassSettingGradeSelectListener implements AdapterView.OnItemSelectedListener {
    final ClassSettingFragment fragment;

    ClassSettingGradeSelectListener(ClassSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // subjectsByGrade is indexed by grade position, so it needs one entry per grade item.
        fragment.subjectAdapter = new ArrayAdapter<String>(fragment.getActivity(),
                android.R.layout.simple_spinner_item, fragment.subjectsByGrade[position]);

        fragment.subjectSpinner.setAdapter(fragment.subjectAdapter);
        // gradeIndex is kept for the subject listener, which uses it as the first index into
        // itemsByGradeAndSubject.
        fragment.gradeIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
