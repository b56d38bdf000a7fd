/*
 * Completes a category tap. It closes the dialog opened by XxbMemberChargeItemClickListener, and
 * on a ChargeCategoryDetailResult it passes the tapped item and the result's model to the
 * fragment's showPayConfirmDialog.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.ChargeCategoriesListModel.ChargeCategoryItem;
import com.calsazo.tutor.model.ChargeCategoryDetailResult;
import com.calsazo.tutor.widget.LoadingDialog;

/**
 * 充值详情回调
 *
 */
final class XxbMemberChargeDetailCallback implements ApiListener {
    final XxbMemberChargeItemClickListener listener;
    final LoadingDialog dialog;
    /**
     * The tapped category, kept so that the confirm dialog can pair it with the detail returned by
     * the request.
     */
    final ChargeCategoryItem item;

    XxbMemberChargeDetailCallback(XxbMemberChargeItemClickListener xxbMemberChargeItemClickListener, LoadingDialog loadingDialog, ChargeCategoryItem categoryItem) {
        listener = xxbMemberChargeItemClickListener;
        dialog = loadingDialog;
        item = categoryItem;
    }

    @Override
    public final void onSuccess(Object response) {
        dialog.dismiss();
        if (response instanceof ChargeCategoryDetailResult) {
            // Only the result field of the response is used.
            ChargeCategoryDetailResult.ChargeCategoryDetailModel model = ((ChargeCategoryDetailResult) response).result;
            listener.fragment.showPayConfirmDialog(item, model);
        }
    }

    @Override
    public final void onFailure(Object error) {
        // On failure the dialog closes and no confirm dialog appears.
        dialog.dismiss();
    }
}
