/*
 * Holds one banner row's title and image views, kept in the row's tag for reuse.
 */
package com.calsazo.tutor;

import android.widget.ImageView;
import android.widget.TextView;

final class OpsBannerViewHolder {
  public TextView title;
  public ImageView image;
  final OpsActivity activity;
  
  OpsBannerViewHolder(OpsActivity activity) {
    this.activity = activity;
  }
}
