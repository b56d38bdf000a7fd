/*
 * Handles the server reply to an audio purchase. On success, when an activity is present, it
 * closes the loading dialog, records the same completion event with MobclickAgent and TCAgent,
 * tells the PurchaseCallback the item is bought and asks LoginUtil to refresh the gold balance. On
 * failure it closes the dialog and shows the server's message in a toast.
 */
package com.calsazo.tutor.util;

import android.app.Activity;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.model.BuyModel;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class BuyCallback implements com.calsazo.tutor.request.ApiListener {

    final Activity activity;
    final boolean showDialog;
    final LoadingDialog loadingDialog;
    final PurchaseCallback adapter;

    BuyCallback(Activity activity, LoadingDialog loadingDialog, PurchaseCallback adapter) {
        this.activity = activity;
        // Set to true here and final, so the dismiss branches in both handlers always run.
        this.showDialog = true;
        this.loadingDialog = loadingDialog;
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object response) {
        // With a null activity the success path does nothing at all, not even dismissing the
        // dialog.
        if(this.activity != null) {
            if(this.showDialog) {
                LoadingDialog.dismissSafely(this.loadingDialog);
            }

            MobclickAgent.onEvent(this.activity, "Sub_BuyAudio_Done");
            TCAgent.onEvent(this.activity, "Sub_BuyAudio_Done");
            // The adapter hears about the purchase before the balance refresh starts.
            this.adapter.onPurchased();
            LoginUtil.refreshGold(this.activity);
        }
    }

    @Override
    public final void onFailure(Object response) {
        if(this.showDialog) {
            LoadingDialog.dismissSafely(this.loadingDialog);
        }

        // A BuyModel failure shows its msg field and a String is shown as is; any other response,
        // including null, only closes the dialog with no toast. The toast prefix reads "purchase
        // failed".
        if(response instanceof BuyModel) {
            BuyModel model = (BuyModel)response;
            ViewUtils.showToast(this.activity, "购买失败\n" + model.msg);
        } else if(response instanceof String) {
            String message = (String)response;
            ViewUtils.showToast(this.activity, "购买失败\n" + message);
        }
    }
}
