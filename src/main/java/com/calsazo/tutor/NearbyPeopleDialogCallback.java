package com.calsazo.tutor;

import com.calsazo.tutor.widget.LocationDialog;
import com.calsazo.tutor.widget.PopupDismissListener;

final class NearbyPeopleDialogCallback implements PopupDismissListener {
    final NearbyPeopleActivity activity;
    
    NearbyPeopleDialogCallback(NearbyPeopleActivity activity) {
      this.activity = activity;
    }

    /**
     * On popup dismiss, returns the location dialog to its default mode. Nothing happens while the
     * dialog is not created.
     */
    @Override
    public final void onDismiss() {
      if (activity.locationDialog != null) {
        activity.locationDialog.setMode(LocationDialog.MODE_DEFAULT);
      }
    }

  }
