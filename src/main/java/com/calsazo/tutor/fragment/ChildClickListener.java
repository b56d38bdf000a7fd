/*
 * Opens VideoListActivity for a tapped chapter child. It passes the child's id and a display name:
 * the first space-separated word of the parent group's chapter text, three spaces, then the
 * child's chapter text. For example, group "Unit 3 Algebra" and child "Lines" give "Unit   Lines".
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.calsazo.tutor.activity.VideoListActivity;
import com.calsazo.tutor.model.ChapterItem;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final SelectKnowledgePointFragment fragment;

    ChildClickListener(SelectKnowledgePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ChapterItem chapterItem = (ChapterItem) this.fragment.chapterAdapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent(this.fragment.activity, VideoListActivity.class);
        intent.putExtra("chapter_id", chapterItem.id);
        ChapterItem groupItem = (ChapterItem) this.fragment.chapterAdapter.getGroup(groupPosition);
        // The prefix stays empty when the group is null or its chapter text is empty, so the name
        // then starts with the three spaces.
        String prefix = "";
        if (groupItem != null && !TextUtils.isEmpty(groupItem.chapter)) {
            String[] split = groupItem.chapter.split(" ");
            if (split.length > 0) {
                prefix = split[0];
            }
        }
        intent.putExtra("chapter_name", prefix + "   " + chapterItem.chapter);
        this.fragment.startActivity(intent);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
