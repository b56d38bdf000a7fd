/*
 * Refreshes whichever interaction-study screens are open: the detail fragment requests its content
 * and the list fragment reloads. Each screen is found through its static getInstance and is
 * skipped when it is absent or finishing, or when its fragment is missing or detached.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.activity.InteractionStudyListActivity;
import com.calsazo.tutor.fragment.InteractionStudyDetailFragment;

final class HomeInteractionRefreshRunnable implements Runnable {
  final HomeActivity activity;

  HomeInteractionRefreshRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      InteractionStudyListFragment listFragment = null;
      InteractionStudyDetailActivity detailActivity = InteractionStudyDetailActivity.getInstance();
      InteractionStudyDetailFragment detailFragment;
      if (detailActivity != null) {
        detailFragment = detailActivity.detailFragment;
      } else {
        detailFragment = null;
      }

      // Each screen refreshes only if its activity is not finishing and its fragment is still
      // attached. Detail loads the messages newer than its last one; the list reloads.
      if (detailActivity != null && !detailActivity.isFinishing() && detailFragment != null && !detailFragment.isDetached()) {
        detailFragment.requestContent();
      }

      InteractionStudyListActivity listActivity = InteractionStudyListActivity.getInstance();
      if (listActivity != null) {
        listFragment = listActivity.listFragment;
      }

      if (listActivity != null && !listActivity.isFinishing() && listFragment != null && !listFragment.isDetached()) {
        listFragment.reload();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
