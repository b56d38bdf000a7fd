/*
 * On a tap on a chapter group, requests that chapter's children for the selected book, but only
 * when the group has none loaded yet.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.calsazo.tutor.model.ChapterItem;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SelectKnowledgePointFragment fragment;

    GroupClickListener(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        ChapterItem chapterItem = (ChapterItem) this.fragment.chapterAdapter.getGroup(groupPosition);
        // Groups that already have children are not requested again, so reopening a group reuses
        // the loaded rows.
        if (this.fragment.chapterAdapter.getChildrenCount(groupPosition) <= 0) {
            this.fragment.requestKnowledgeWithType(Integer.parseInt(this.fragment.bookSelected.id), chapterItem.id, false, groupPosition);
        }
        // Returning false lets the list carry on with its own expand or collapse.
        return false;
    }
}
