/*
 * Handles a tap on the press list of the knowledge-point picker. It records the chosen press and
 * requests books for the chosen grade, subject and press with request type 3. It then clears the
 * book and chapter choices below the press.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

final class KnowledgeSelectListener implements AdapterView.OnItemClickListener {
    final SelectKnowledgePointFragment fragment;

    KnowledgeSelectListener(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A press tap counts only once a subject is chosen (subjectIndex is not -1) and no request
        // is in flight.
        if (this.fragment.subjectIndex != -1 && !this.fragment.requesting) {
            this.fragment.requesting = true;
            this.fragment.pressAdapter.setSelectedIndex(position);
            this.fragment.pressSelected = this.fragment.pressItems.get(position);
            this.fragment.pressAdapter.notifyDataSetChanged();
            this.fragment.pressIndex = position;
            this.fragment.requestKnowledge(Integer.parseInt(this.fragment.gradeSelected.id), Integer.parseInt(this.fragment.subjectSelected.id), Integer.parseInt(this.fragment.pressSelected.id), 3);
            SelectKnowledgePointFragment.resetBooks(this.fragment);
            SelectKnowledgePointFragment.resetChapters(this.fragment);
            // Setting bookIndex to -1 records that no book is chosen after the reset.
            this.fragment.bookIndex = -1;
        }
    }
}
