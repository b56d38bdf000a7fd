package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.util.LoginUtil;

public final class AudioActionViewHolder extends TeacherViewHolder {
    public ImageView actionIcon;
    public TextView actionText;
    public TextView recordCountText;
    /**
     * Kept as its own reference because the click listeners in this package read the adapter
     * through it.
     */
    final TeacherListAdapter teacherAdapter7;

    public AudioActionViewHolder(TeacherListAdapter teacherListAdapter) {
        super(teacherListAdapter);
        teacherAdapter7 = teacherListAdapter;
    }

    @Override
    public final void initViews(View view) {
        actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        recordCountText = (TextView) view.findViewById(R.id.answer_count);
        actionText = (TextView) view.findViewById(R.id.action_text);
    }

    @Override
    public final void bindData(TeacherItem teacherItem) {
        int copyright;
        boolean offline;
        boolean hasBuy;
        if (teacherItem.audioInfo == null) {
            copyright = 1;
            offline = false;
            hasBuy = false;
        } else {
            copyright = teacherItem.audioInfo.copyright;
            hasBuy = teacherItem.audioInfo.hasBuy;
            offline = teacherItem.audioInfo.offline;
        }
        teacherAvatar.setOnClickListener(new TeacherIdClickListener(this, teacherItem));
        // Asked but no audio yet: the icon shows the planned state, cannot be clicked, and the
        // label says a notification will follow.
        if (teacherItem.hasAsk && !teacherItem.hasAudio) {
            actionIcon.setBackgroundResource(R.drawable.teacher_video_planning);
            actionIcon.setClickable(false);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText("有讲解通知你");
        } else if (teacherItem.hasAsk && teacherItem.hasAudio && offline) {
            actionIcon.setBackgroundResource(R.drawable.teacher_video_planning);
            actionIcon.setClickable(false);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText("有讲解通知你");
        } else if (teacherItem.hasAsk && teacherItem.hasAudio && !offline) {
            actionIcon.setBackgroundResource(R.drawable.teacher_video_complete);
            actionIcon.setClickable(false);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText("回详情页查看");
        } else if (teacherItem.hasAudio && !offline) {
            if (hasBuy) {
                actionIcon.setBackgroundResource(R.drawable.teacher_video_complete);
                actionIcon.setClickable(false);
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("回详情页查看");
            } else if (copyright != 1 && !LoginUtil.isMember(teacherAdapter7.context)) {
                actionIcon.setBackgroundResource(R.drawable.teacher_video_record);
                actionIcon.setClickable(true);
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("己录制该题");
                TeacherListAdapter.setAudioClickListener(teacherAdapter7, actionIcon, teacherItem, true);
            } else {
                actionIcon.setBackgroundResource(R.drawable.teacher_video_record_dn);
                actionIcon.setClickable(true);
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("己录制该题");
                actionIcon.setOnClickListener(new RecordAnswerClickListener(this, teacherItem));
            }
        } else if (teacherItem.teacherIdentify == 2 && teacherItem.star < 3) {
            actionIcon.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);
            actionIcon.setClickable(false);
            actionIcon.setBackgroundResource(R.drawable.teacher_video_rookie);
            actionText.setText("暂无星级");
        } else if (!teacherItem.isFree) {
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.setClickable(false);
            actionIcon.setBackgroundResource(R.drawable.teacher_video_disable);
            actionText.setVisibility(View.INVISIBLE);
        } else {
            actionText.setVisibility(View.INVISIBLE);
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.setClickable(true);
            actionIcon.setBackgroundResource(R.drawable.teacher_video_record_am);
            // Only free teachers reach this branch; here setAudioClickListener gets false.
            TeacherListAdapter.setAudioClickListener(teacherAdapter7, actionIcon, teacherItem, false);
        }
    }
}
