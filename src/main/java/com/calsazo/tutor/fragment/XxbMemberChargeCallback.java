/*
 * Handles the charge category list reply. The loading dialog is dismissed on both success and
 * failure, and a ChargeCategoriesListModel response is passed to showCategoryPopup.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.ChargeCategoriesListModel;
import com.calsazo.tutor.widget.LoadingDialog;

/**
 * 充值类目列表接口返回处理类
 *
 */
final class XxbMemberChargeCallback implements ApiListener {
    final XxbMemberFragment fragment;
    final LoadingDialog dialog;

    XxbMemberChargeCallback(XxbMemberFragment xxbMemberFragment, LoadingDialog loadingDialog) {
        fragment = xxbMemberFragment;
        dialog = loadingDialog;
    }

    @Override
    public final void onSuccess(Object response) {
        dialog.dismiss();
        // Any other response type is dropped once the dialog has closed.
        if (response instanceof ChargeCategoriesListModel) {
            ChargeCategoriesListModel model = (ChargeCategoriesListModel) response;
            fragment.showCategoryPopup(model);
        }
    }

    @Override
    public final void onFailure(Object error) {
        // A failure shows nothing beyond closing the dialog.
        dialog.dismiss();
    }
}
