/*
 * Handles a tap on the subject list of the knowledge-point picker. It records the subject and
 * requests presses for the chosen grade and subject with request type 2. It then starts the press
 * loading animation and clears the press, book and chapter choices below the subject.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.calsazo.tutor.R;

final class SectionSelectListener implements AdapterView.OnItemClickListener {
    final SelectKnowledgePointFragment fragment;

    SectionSelectListener(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // gradeIndex of -1 means no grade is chosen yet, so subject taps are ignored until the
        // grade list sets it. Taps are also ignored while a request is in flight.
        if (this.fragment.gradeIndex != -1 && !this.fragment.requesting) {
            this.fragment.requesting = true;
            this.fragment.subjectAdapter.setSelectedIndex(position);
            this.fragment.subjectSelected = this.fragment.subjectItems.get(position);
            this.fragment.subjectIndex = position;
            this.fragment.subjectAdapter.notifyDataSetChanged();
            this.fragment.requestKnowledge(Integer.parseInt(this.fragment.gradeSelected.id), Integer.parseInt(this.fragment.subjectSelected.id), -1, 2);
            // requesting is read again after the request call, so the press spinner starts only if
            // the flag is still set.
            if (this.fragment.requesting) {
                this.fragment.pressLoading.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this.fragment.activity, R.anim.fade_process);
                this.fragment.pressLoading.startAnimation(animation);
            }
            SelectKnowledgePointFragment.resetPresses(this.fragment);
            SelectKnowledgePointFragment.resetBooks(this.fragment);
            SelectKnowledgePointFragment.resetChapters(this.fragment);
            // Only the levels below the subject are reset. The grade and subject choices stay.
            this.fragment.pressIndex = -1;
            this.fragment.bookIndex = -1;
        }
    }
}
