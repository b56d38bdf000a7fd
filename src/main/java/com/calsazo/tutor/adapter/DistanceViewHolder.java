/*
 * Follow-button row that also shows the teacher's distance and the shared stats views.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.TeacherItem;

public final class DistanceViewHolder extends FollowViewHolder {
    public TextView distanceText;

    public DistanceViewHolder(TeacherListAdapter teacherListAdapter) {
        super(teacherListAdapter);
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        distanceText = (TextView) view.findViewById(R.id.distance_text);
        TeacherListAdapter.initStatsViews(this, view);
    }

    @Override
    public final void bindData(TeacherItem teacherItem) {
        super.bindData(teacherItem);
        distanceText.setVisibility(View.VISIBLE);
        // The distance is cast to int and so truncated to whole metres; for example, 152.8 becomes
        // "152m".
        distanceText.setText(((int) teacherItem.distance) + "m");
        // Stats binding uses the views set up by initStatsViews in initViews, so initViews must
        // run first.
        TeacherListAdapter.bindStats(teacherAdapter, this, teacherItem);
    }
}
