/*
 * Handles the reply to a question delete: a DeletePAModel reply removes the problem and image
 * records for its imageId and closes ResultActivity, while any other reply or a failure does
 * nothing.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.DeletePAModel;
import com.calsazo.tutor.request.ApiListener;

final class DeleteResponseCallback implements ApiListener {
    final ResultDeleteConfirmListener parent;

    DeleteResponseCallback(ResultDeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(final Object object) {
        if (object instanceof DeletePAModel) {
            DeletePAModel model = (DeletePAModel) object;
            // The id comes from the reply, not from the listener's own imageId.
            String id = model.imageId;
            ProblemDao.deleteByUuid(parent.activity, id);
            ImageRecordStore.delete(parent.activity, id);
            if (parent.activity != null) {
                parent.activity.finish();
            }
        }
    }

    @Override
    public void onFailure(final Object object) {
    }
}
