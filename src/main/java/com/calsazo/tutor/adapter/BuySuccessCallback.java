/*
 * Runs after a successful purchase. It marks the captured exercise as bought, offers to save it
 * through a PublishConfirmDialog, and disables the row's buy button. It then refreshes the list so
 * getView redraws that row as purchased.
 */
package com.calsazo.tutor.adapter;

import com.calsazo.tutor.widget.PublishConfirmDialog;

final class BuySuccessCallback implements PurchaseCallback {

    final BuyClickListener clickListener;

    BuySuccessCallback(BuyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPurchased() {
        if (clickListener.exercise != null) {
            clickListener.exercise.isBuy = "true";
        }

        final PublishConfirmDialog dialog = new PublishConfirmDialog(clickListener.adapter.context, 53, clickListener.exercise.id, "购买成功", "保存到“讲解宝典”", new SaveToCircleListener(this));
        dialog.show();

        clickListener.holder.rankHintView.setClickable(false);

        // After the refresh, getView sees isBuy "true" and shows the grey 已购买 label.
        clickListener.adapter.notifyDataSetChanged();
    }

}
