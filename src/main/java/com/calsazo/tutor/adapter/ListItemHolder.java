/*
 * Holds package-private references to the text, image, layout and plain views of one list row,
 * plus the ExerciseBookAdapter it was constructed with; the class has no behavior, so any filling
 * or reading of its fields happens outside it.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Package-private, so only classes in this adapter package can create or read it.
 */
final class ListItemHolder {
    TextView titleText;
    RelativeLayout rootLayout;
    TextView questionText;
    TextView subjectText;
    TextView timeText;
    TextView statusText;
    RelativeLayout contentLayout;
    LinearLayout answerLayout;
    LinearLayout actionLayout;
    ImageView questionImage;
    TextView answerText;
    TextView teacherText;
    TextView countText;
    View divider;
    TextView commentText;
    TextView scoreText;
    RelativeLayout teacherLayout;
    TextView teacherNameText;
    TextView replyText;
    ImageView teacherAvatar;
    ImageView badgeImage;
    TextView labelText;
    RelativeLayout replyLayout;
    TextView replyTimeText;
    ImageView replyImage;
    TextView tipText;
    RelativeLayout footerLayout;
    TextView footerText;
    ImageView avatarImage;
    RelativeLayout headerLayout;
    LinearLayout firstRowLayout;
    LinearLayout nameRowLayout;
    LinearLayout countRowLayout;
    TextView nameView;
    TextView genderView;
    TextView levelView;
    TextView rankView;
    TextView rankHintView;
    TextView supportsView;
    TextView friendsLabelView;
    TextView summaryView;
    TextView detailView;
    TextView captionText;
    TextView secondRowText;
    TextView thirdRowText;
    TextView valueText;
    ImageView iconImage;
    ImageView arrowImage;
    ImageView statusImage;
    View dividerView;

    /**
     * Final back-reference given at construction; the view fields stay null until assigned.
     */
    final ExerciseBookAdapter adapter;

    ListItemHolder(ExerciseBookAdapter adapter) {
        this.adapter = adapter;
    }
}
