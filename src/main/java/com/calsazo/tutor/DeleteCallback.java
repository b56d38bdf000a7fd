/*
 * After the server deletes a question, removes its local problem and image records by the returned
 * imageId. It then closes the detail screen, first reopening the history screen when fromType is
 * 5.
 */
package com.calsazo.tutor;

import android.content.Intent;

import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.DeletePAModel;
import com.calsazo.tutor.request.ApiListener;

final class DeleteCallback implements ApiListener {
  private final DeleteConfirmListener parent;

  DeleteCallback(DeleteConfirmListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onSuccess(Object result) {
    if (result instanceof DeletePAModel) {
      String uuid = ((DeletePAModel) result).imageId;
      // The local deletes run before the activity checks, so the records go even if the screen has
      // already closed.
      ProblemDao.deleteByUuid(parent.activity.app, uuid);
      ImageRecordStore.delete(parent.activity.app, uuid);
      if (parent.activity.activity == null) return;
      if (parent.activity.activity.isFinishing()) return;
      if (parent.activity.fromType == 5) {
        Intent intent = new Intent(parent.activity, HistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.activity.startActivity(intent);
      }
      // The detail screen finishes for every fromType, with or without the history screen opened
      // first.
      parent.activity.finish();
    }
  }

  @Override
  public final void onFailure(Object error) {
  }
}
