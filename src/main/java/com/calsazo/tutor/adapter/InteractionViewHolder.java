/*
 * Holds the views of one interaction message row, together with the adapter that owns it.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InteractionViewHolder {
    TextView countView;

    ImageView badgeView;

    TextView titleView;

    TextView timeView;

    TextView descView;

    RelativeLayout shareLayout;

    TextView shareTitleView;

    ImageView photoView;

    RelativeLayout photoLayout;

    TextView offerTypeView;

    ImageView unreadIcon;
    
    ImageView shareIcon;
    final InteractionMessageAdapter adapter;

    private InteractionViewHolder(InteractionMessageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one so that
     * other code in the package can create a holder.
     */
    InteractionViewHolder(InteractionMessageAdapter adapter, byte unused) {
        this(adapter);
    }
}
