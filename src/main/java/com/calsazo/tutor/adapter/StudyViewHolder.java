/*
 * Holds the views of one study row, together with the adapter that owns it.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class StudyViewHolder {
    ImageView avatarView;
    TextView messageView;
    TextView offerDescView;
    TextView offerTypeView;
    TextView timeView;
    TextView unreadView;
    final InteractionStudyAdapter adapter;

    public StudyViewHolder(InteractionStudyAdapter adapter) {
        this.adapter = adapter;
    }
}
