/*
 * Shows the server's msg as a toast once a report is submitted, reading the reply as a
 * ReportListModel. Failures are ignored.
 */
package com.calsazo.tutor.util;

import com.calsazo.tutor.model.ReportListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

final class ReportSubmitCallback implements ApiListener {
    final ReportDialogHelper helper;
    ReportSubmitCallback(ReportDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object object) {
        final ReportListModel model = (ReportListModel) object;
        ViewUtils.showToast(this.helper.context, model.msg);
    }

    @Override
    public void onFailure(Object object) { }
}
