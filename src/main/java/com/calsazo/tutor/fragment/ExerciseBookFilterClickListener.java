/*
 * Applies a choice from the sort popup. It closes the popup, restores the sort label's colour and
 * arrow, records the chosen sort, then reloads and relabels the list.
 */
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
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.sortPopup != null) {
            fragment.sortText.setTextColor(fragment.getResources().getColor(R.color.filter_pop_text));
            fragment.sortArrow.setBackgroundResource(R.drawable.zdw_ic_gd_drop);
            fragment.sortPopup.dismiss();
            // Set to null so the check above skips the closing steps next time.
            fragment.sortPopup = null;
        }
        // A position past the end of the list leaves sortType at 0 and defaultSort unchanged.
        // Otherwise sortType is the item's _id parsed as an integer, so "2" gives 2, and a
        // non-numeric _id throws.
        fragment.sortType = 0;
        if (position < fragment.sortItems.size()) {
            fragment.defaultSort = fragment.sortItems.get(position).name;
            fragment.sortType = Integer.valueOf(fragment.sortItems.get(position)._id);
        }
        // Page 1 is reloaded in the chosen order (its answer replaces the rows), and the sort label
        // shows the chosen name.
        fragment.reloadFirstPage();
        fragment.updateFilterLabel(Boolean.valueOf(true), fragment.defaultSort, fragment.subjectName, fragment.gradeName);
    }
}
