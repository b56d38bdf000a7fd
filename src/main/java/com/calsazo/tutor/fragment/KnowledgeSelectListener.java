package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

final class KnowledgeSelectListener implements AdapterView.OnItemClickListener {
    final SelectKnowledgePointFragment fragment;

    KnowledgeSelectListener(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Needs a chosen subject and no running request.
        if (this.fragment.subjectIndex != -1 && !this.fragment.requesting) {
            this.fragment.requesting = true;
            this.fragment.pressAdapter.setSelectedIndex(i);
            this.fragment.pressSelected = this.fragment.pressItems.get(i);
            this.fragment.pressAdapter.notifyDataSetChanged();
            this.fragment.pressIndex = i;
            // The level 3 request carries grade, subject and press ids. Unlike the upper levels,
            // no spinner is shown.
            this.fragment.requestKnowledge(Integer.parseInt(this.fragment.gradeSelected.id), Integer.parseInt(this.fragment.subjectSelected.id), Integer.parseInt(this.fragment.pressSelected.id), 3);
            // Only the book and chapter levels are cleared.
            SelectKnowledgePointFragment.resetBooks(this.fragment);
            SelectKnowledgePointFragment.resetChapters(this.fragment);
            this.fragment.bookIndex = -1;
        }
    }
}
