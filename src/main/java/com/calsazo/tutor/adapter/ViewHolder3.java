package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the row views for SubjectDetailAdapter so each view is looked up once per inflated row.
 * Every field stays null until the adapter assigns it.
 */
final class ViewHolder3 {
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

    private ViewHolder3(SubjectDetailAdapter subjectDetailAdapter) {
        this.owner = subjectDetailAdapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ViewHolder3(SubjectDetailAdapter subjectDetailAdapter, byte unused) {
        this(subjectDetailAdapter);
    }
}
