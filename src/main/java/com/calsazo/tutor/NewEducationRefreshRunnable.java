/*
 * Refreshes the upload status area from the connectivity flag given at construction. When
 * connected, it shows the failed-upload count in the retry layout or hides the layout, shows the
 * active-upload count in the animated empty text, and sets networkState to 1. When disconnected,
 * it shows a no-network message in the retry layout and sets networkState to 0.
 */
package com.calsazo.tutor;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.calsazo.tutor.data.UploadFilesDao;

final class NewEducationRefreshRunnable implements Runnable {
  final NewEducationFragment fragment;
  final Boolean connected;
  
  NewEducationRefreshRunnable(NewEducationFragment fragment, Boolean connected) {
    this.fragment = fragment;
    this.connected = connected;
  }

  @Override
  public final void run() {
    if (connected) {
        // 上传失败提示
        int countFailedUploads = UploadFilesDao.countFailedUploads(fragment.getActivity());
        if (countFailedUploads > 0) {
            fragment.retryLayout.setVisibility(View.VISIBLE);
            // For example, 3 failed uploads give the text 3道题目上传失败.
            String error = String.format("%d道题目上传失败", countFailedUploads);
            fragment.errorText.setText(error);
        } else {
            fragment.retryLayout.setVisibility(View.GONE);// 隐藏重试全部
        }

        // 正在识别提示
        int countActiveUploads = UploadFilesDao.countActiveUploads(fragment.getActivity());
        // A count of zero leaves the empty text as it was.
        if (countActiveUploads > 0) {
            fragment.emptyText.setVisibility(View.VISIBLE);
            // The animation and its listener are set up once, then reused on later runs.
            if (fragment.animation == null) {
                fragment.animation = AnimationUtils.loadAnimation(fragment.getActivity(),
                        R.anim.happy_for_learner);
                fragment.animation.setAnimationListener(fragment.animationListener);
            }
            fragment.emptyText.startAnimation(fragment.animation);
            fragment.emptyText.setText(countActiveUploads + "道题正在识别中...");
        }

        fragment.networkState = 1;

    } else {
        fragment.retryLayout.setVisibility(View.VISIBLE);
        fragment.errorText.setText("没有网络了，检查一下吧！");
        fragment.networkState = 0;
    }
  }
}
