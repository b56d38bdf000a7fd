/*
 * Runnable that hides the fragment's empty text and clears its animation, doing nothing while that
 * view is null.
 */
package com.calsazo.tutor;

import android.view.View;

final class NewEducationHideRunnable implements Runnable{
  final NewEducationFragment fragment;
  
  NewEducationHideRunnable(NewEducationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // 隐藏正在识别
    if (fragment.emptyText != null) {
        fragment.emptyText.setVisibility(View.GONE);
        fragment.emptyText.clearAnimation();
    }
  }
}
