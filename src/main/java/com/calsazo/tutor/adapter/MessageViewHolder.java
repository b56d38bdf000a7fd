/*
 * View cache for one message row, stored as the row view's tag; the reply count and delete icon
 * are looked up only when replies are shown.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    final TeacherMessageAdapter adapter;
    ImageView avatarImage;
    ImageView deleteIcon;
    TextView emojiText;
    TextView nameText;
    TextView replyCountText;
    TextView timeText;

    MessageViewHolder(TeacherMessageAdapter teacherMessageAdapter) {
        adapter = teacherMessageAdapter;
    }
}
