/*
 * Base for teacher list row holders. It keeps the owning adapter and declares the view fields that
 * subclasses look up in initViews and fill in bindData. initViews must run on the row view before
 * bindData.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.model.TeacherItem;

public abstract class TeacherViewHolder {
    public ImageView teacherAvatar;
    public ImageView levelIcon;
    public ImageView audioIcon;
    public TextView nameText;
    public TextView statusText;
    public ImageView arrowIcon;
    public TextView timeText;
    public TextView subjectText;
    public LinearLayout tagContainer;
    public View topSpacer;
    public TextView priceText;
    public TextView descriptionText;
    public RelativeLayout actionContainer;
    public View divider;
    public View bottomSpacer;
    public TextView messageText;
    public TextView summaryText;
    public RelativeLayout statsContainer;
    public View statsFooter;
    public View statsDivider;
    /**
     * Package-visible so that listeners reach the adapter's context and shared selection.
     */
    final TeacherListAdapter teacherAdapter;

    public abstract void bindData(TeacherItem teacherItem);

    public abstract void initViews(View view);

    public TeacherViewHolder(TeacherListAdapter teacherListAdapter) {
        teacherAdapter = teacherListAdapter;
    }
}
