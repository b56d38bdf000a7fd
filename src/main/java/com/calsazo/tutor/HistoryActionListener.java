/*
 * Handles the action chosen for failed uploads on HistoryActivity, either queuing them again or
 * deleting them, and hides the retry bar once the chosen action goes ahead.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.view.View;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.widget.ActionSelectListener;
import com.calsazo.util.ViewUtils;

/**
 * Action 0 ("全部上传") queues every failed upload again, but only with a network. Action 1
 * deletes failed uploads locally. Other values do nothing.
 */
final class HistoryActionListener implements ActionSelectListener {
  final HistoryActivity activity;

  HistoryActionListener(HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onActionSelected(int action) {
    if (action != 0) {
      if (action == 1) {
        int result = UploadFilesDao.deleteFailedUploads(this.activity);
        // deleteFailedUploads signals failure with -1; any other value counts as success,
        // including a delete that removed nothing.
        if (result == -1) {
          ViewUtils.showToast((Context) this.activity, "删除失败");
        } else {
          ViewUtils.showToast((Context) this.activity, "删除成功");
          // retryLayout is null-checked before hiding, and it is hidden only after a successful
          // delete.
          if (this.activity.retryLayout != null) {
            this.activity.retryLayout.setVisibility(View.GONE);
          }
        }
      }
    } else {
      // Without a network nothing is queued, only a toast is shown, and the retry bar stays as it
      // was.
      if (NetworkUtils.isNetworkAvailable(this.activity)) {
        HistoryActivity.reuploadFailed(this.activity);
        if (this.activity.retryLayout != null) {
          this.activity.retryLayout.setVisibility(View.GONE);
        }
      } else {
        ViewUtils.showToast((Context) this.activity, "没有网络了，检查一下吧！");
      }
    }

  }
}
