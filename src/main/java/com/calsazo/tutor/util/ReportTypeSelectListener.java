/*
 * Passes the sheet's chosen row to the helper as selectedIndex and then submits. The index must be
 * set first because submitReport reads it.
 */
package com.calsazo.tutor.util;

import com.calsazo.tutor.widget.ActionSelectListener;

final class ReportTypeSelectListener implements ActionSelectListener {
    final ReportDialogHelper helper;
    ReportTypeSelectListener(ReportDialogHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onActionSelected(int which) {
        this.helper.selectedIndex = which;
        this.helper.submitReport();
    }
}
