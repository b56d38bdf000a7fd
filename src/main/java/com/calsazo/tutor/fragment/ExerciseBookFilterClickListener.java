package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.R;

final class ExerciseBookFilterClickListener implements AdapterView.OnItemClickListener {
    final ExerciseBookFragment fragment;

    ExerciseBookFilterClickListener(ExerciseBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Closes and forgets the popup so the next open creates a fresh one.
        if (fragment.gradePopup != null) {
            fragment.gradeText.setTextColor(fragment.getResources().getColor(R.color.filter_pop_text));
            fragment.gradeArrow.setBackgroundResource(R.drawable.zdw_ic_gd_drop);
            fragment.gradePopup.dismiss();
            fragment.gradePopup = null;
        }
        // A position past the filter items keeps id 0 and the previous selectedName.
        fragment.sortType = 0;
        if (i < fragment.gradeItems.size()) {
            fragment.defaultSort = fragment.gradeItems.get(i).name;
            fragment.sortType = Integer.valueOf(fragment.gradeItems.get(i)._id);
        }
        // Page 1 is reloaded in the chosen order (its answer replaces the rows), and the sort label
        // shows the chosen name.
        fragment.reloadFirstPage();
        fragment.updateFilterLabel(Boolean.valueOf(true), fragment.defaultSort, fragment.subjectName, fragment.gradeName);
    }
}
