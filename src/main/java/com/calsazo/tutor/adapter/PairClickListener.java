/*
 * Click listener that captures a key and a value when created and, on each click, asks the owning
 * SubjectDetailAdapter to show its confirm dialog for that pair.
 */
package com.calsazo.tutor.adapter;

import android.view.View;

final class PairClickListener implements View.OnClickListener {
    final SubjectDetailAdapter owner;
    final String key;
    final String value;

    PairClickListener(SubjectDetailAdapter subjectDetailAdapter, String key, String value) {
        this.owner = subjectDetailAdapter;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        owner.showConfirmDialog(key, value);
    }
}
