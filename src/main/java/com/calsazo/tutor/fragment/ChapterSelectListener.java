/*
 * Handles a tap on the grade list, the first of the knowledge-point picker's cascading lists of
 * grade, subject, press, book and chapter. Choosing a grade requests that grade's subjects with
 * request type 1 and shows a loading animation. It also clears every list and index below the
 * grade, so no older lower choice stays selected.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.calsazo.tutor.R;

final class ChapterSelectListener implements AdapterView.OnItemClickListener {
    final SelectKnowledgePointFragment fragment;

    ChapterSelectListener(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With default grades, any tap issues requestKnowledge(-1, -1, -1, 0). It marks no
        // selection and does not touch the requesting flag.
        if (this.fragment.usingDefaultGrades) {
            this.fragment.requestKnowledge(-1, -1, -1, 0);
        } else if (!this.fragment.requesting) {
            this.fragment.requesting = true;
            this.fragment.gradeAdapter.setSelectedIndex(position);
            this.fragment.gradeIndex = position;
            this.fragment.gradeAdapter.notifyDataSetChanged();
            this.fragment.gradeSelected = this.fragment.gradeItems.get(position);
            // The grade id is held as a string and parsed here. A non-numeric id throws
            // NumberFormatException.
            this.fragment.requestKnowledge(Integer.parseInt(this.fragment.gradeSelected.id), -1, -1, 1);
            // requesting is read again after requestKnowledge, so the subject spinner starts only
            // if the flag is still set at that point.
            if (this.fragment.requesting) {
                this.fragment.subjectLoading.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this.fragment.activity, R.anim.fade_process);
                this.fragment.subjectLoading.startAnimation(animation);
            }
            SelectKnowledgePointFragment.resetSubjects(this.fragment);
            SelectKnowledgePointFragment.resetPresses(this.fragment);
            SelectKnowledgePointFragment.resetBooks(this.fragment);
            SelectKnowledgePointFragment.resetChapters(this.fragment);
            // -1 marks no selection. The subject, press and book listeners each require the index
            // one level above theirs to be set.
            this.fragment.subjectIndex = -1;
            this.fragment.pressIndex = -1;
            this.fragment.bookIndex = -1;
        }
    }
}
