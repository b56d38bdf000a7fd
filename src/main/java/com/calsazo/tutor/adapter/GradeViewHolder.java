/*
 * Caches a grade row's name text and background layout so GradeAdapter.getView can rebind recycled
 * rows without new lookups.
 */
package com.calsazo.tutor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class GradeViewHolder {

    TextView nameText;
    RelativeLayout itemLayout;

    final GradeAdapter adapter;

    GradeViewHolder(GradeAdapter adapter) {
        this.adapter = adapter;
    }
}
