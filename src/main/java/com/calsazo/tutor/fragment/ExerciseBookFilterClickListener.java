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
        if (fragment.filterPopup != null) {
            fragment.filterText.setTextColor(fragment.getResources().getColor(R.color.filter_pop_text));
            fragment.filterArrow.setBackgroundResource(R.drawable.zdw_ic_gd_drop);
            fragment.filterPopup.dismiss();
            fragment.filterPopup = null;
        }
        // A position past the filter items keeps id 0 and the previous selectedName.
        fragment.selectedId = 0;
        if (i < fragment.filterItems.size()) {
            fragment.selectedName = fragment.filterItems.get(i).name;
            fragment.selectedId = Integer.valueOf(fragment.filterItems.get(i)._id);
        }
        // The list is cleared before the filtered load so old rows do not mix with the new ones.
        fragment.clearList();
        fragment.loadFiltered(Boolean.valueOf(true), fragment.selectedName, fragment.sortOrder, fragment.category);
    }
}
