/*
 * Handles a tap on the book list. Once a press is chosen (pressIndex is not -1), it marks the
 * tapped book, stores it in bookIndex and bookSelected, and switches the confirm button to the
 * btn_confirm_bg background.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.R;

final class PointSelectListener implements AdapterView.OnItemClickListener {
    final SelectKnowledgePointFragment fragment;

    PointSelectListener(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the other picker lists, no request is sent here and the requesting flag is not
        // checked.
        if (this.fragment.pressIndex != -1) {
            this.fragment.bookAdapter.setSelectedIndex(position);
            this.fragment.bookAdapter.notifyDataSetChanged();
            this.fragment.bookIndex = position;
            this.fragment.bookSelected = this.fragment.bookItems.get(position);
            this.fragment.confirmButton.setBackgroundResource(R.drawable.btn_confirm_bg);
        }
    }
}
