/*
 * Handles the report-type list reply. It stores the types on the helper and shows their names in
 * an action sheet whose choice goes to ReportTypeSelectListener. On failure it shows a network
 * toast.
 */
package com.calsazo.tutor.util;

import com.calsazo.tutor.model.ReportListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.ActionSheetDialog;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

final class ReportListCallback implements ApiListener {
    final ReportDialogHelper helper;
    ReportListCallback(ReportDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object object) {
        final ArrayList<String> infos = new ArrayList<String>();
        ReportListModel model = (ReportListModel) object;
        // Stored on the helper so that the row chosen later maps back to this same list.
        this.helper.reportTypes = model.result;
        for (int i = 0; i < this.helper.reportTypes.size(); i++) {
            infos.add(this.helper.reportTypes.get(i).name);
        }

        final int size = infos.size();
        // toArray fills this presized array, so the sheet lists the names in the same order as
        // reportTypes.
        final String[] infoArray = new String[size];

        // Without a context no sheet is shown, though reportTypes has already been replaced.
        if (this.helper.context != null) {
            final ActionSheetDialog sheetDialog = new ActionSheetDialog(this.helper.context, "你认为本帖", infos.toArray(infoArray),
                    new ReportTypeSelectListener(this.helper));
            sheetDialog.setCanceledOnTouchOutside(true);
            sheetDialog.show();
        }
    }

    @Override
    public void onFailure(Object object) {
        ViewUtils.showToast(this.helper.context, "没有网络了，检查一下吧！");
    }
}
