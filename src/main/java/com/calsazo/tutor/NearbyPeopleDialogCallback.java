package com.calsazo.tutor;

import com.calsazo.tutor.widget.LocationDialog;
import com.calsazo.tutor.widget.RetryListener;

final class NearbyPeopleDialogCallback implements RetryListener {
    final NearbyPeopleActivity activity;
    
    NearbyPeopleDialogCallback(NearbyPeopleActivity activity) {
      this.activity = activity;
    }

    /**
     * On retry, returns the location dialog to its default state. Nothing happens while the
     * dialog is not created.
     */
    @Override
    public final void onRetry() {
      if (activity.locationDialog != null) {
        activity.locationDialog.setState(LocationDialog.DEFAULT_STATE);
      }
    }

  }
