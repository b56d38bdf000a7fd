/*
 * Caches the views of one area row. CityAdapter fills checkIcon and ProvinceAdapter fills
 * subtitleView, so each holder leaves the other one null.
 */
package com.calsazo.tutor.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AreaViewHolder {
    final AreasFragment fragment;

    public RelativeLayout container;
    public ImageView checkIcon;

    public TextView nameView;

    public TextView subtitleView;

    AreaViewHolder(AreasFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
