/*
 * Opens the detail screen for a tapped exercise book, passing its id and false to
 * ExerciseBookDetailActivity.start.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.ExerciseBookDetailActivity;
import com.calsazo.tutor.model.BdExerciseBookModel;

import java.util.ArrayList;

final class ExerciseBookItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * List of ExerciseBookItem rows, which must stay in display order. A click at position p reads
     * element p - 1, so position 3 opens element 2.
     */
    final ArrayList items;
    final ExerciseBookFragment fragment;

    ExerciseBookItemClickListener(ExerciseBookFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        BdExerciseBookModel.ExerciseBookItem exerciseBookItem = (BdExerciseBookModel.ExerciseBookItem) items.get(position - 1);
        ExerciseBookDetailActivity.start(fragment.getActivity(), exerciseBookItem.id, false);
    }
}
