/*
 * View cache for one SubjectDetailAdapter row; its creator fills the fields, and owner records
 * that adapter.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SubjectDetailViewHolder {
    RelativeLayout container;
    ImageView icon;
    TextView titleText;
    TextView subtitleText;
    RelativeLayout secondaryContainer;
    ImageView secondaryIcon;
    TextView secondaryTitle;
    TextView secondarySubtitle;
    TextView tertiaryText;
    TextView quaternaryText;
    TextView quinaryText;
    ImageView badgeImage;
    RelativeLayout badgeContainer;
    ImageView badgeIcon;
    TextView labelA;
    TextView labelB;
    TextView labelC;
    TextView labelD;
    TextView labelE;

    final SubjectDetailAdapter owner;

    private SubjectDetailViewHolder(SubjectDetailAdapter subjectDetailAdapter) {
        this.owner = subjectDetailAdapter;
    }

    /**
     * Package-visible route to the private constructor. The byte argument is ignored, so any
     * value, such as 0, produces the same holder.
     */
    SubjectDetailViewHolder(SubjectDetailAdapter subjectDetailAdapter, byte unused) {
        this(subjectDetailAdapter);
    }
}
