/*
 * Handles the reply to buying an audio explanation. Success, when an activity is present, closes
 * the loading dialog and records the completion event with MobclickAgent and TCAgent. It also
 * saves the audio id to HistoryStore under the current user, tells the adapter and refreshes the
 * gold balance. Any failure closes the dialog and shows a one-button notice that the explanation
 * is offline, whose confirm posts a CourseOfflineEvent through OfflineConfirmListener.
 */
package com.calsazo.tutor.util;

import android.app.Activity;
import android.text.TextUtils;

import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.data.HistoryStore;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.LoadingDialog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class SubscribeCallback implements com.calsazo.tutor.request.ApiListener {

    final Activity activity;
    final boolean showDialog;
    final LoadingDialog loadingDialog;
    final String audioId;
    final PurchaseCallback adapter;

    SubscribeCallback(Activity activity, LoadingDialog loadingDialog, String audioId, PurchaseCallback adapter) {
        this.activity = activity;
        // Always true, so both handlers dismiss the dialog.
        this.showDialog = true;
        this.loadingDialog = loadingDialog;
        this.audioId = audioId;
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object response) {
        // With a null activity nothing happens, not even dismissing the dialog.
        if (this.activity != null) {
            if (this.showDialog) {
                LoadingDialog.dismissSafely(this.loadingDialog);
            }

            MobclickAgent.onEvent(activity, "Sub_BuyAudio_Done");
            TCAgent.onEvent(activity, "Sub_BuyAudio_Done");
            String userId = UserPrefs.getUserId(activity);
            // History is written only for a non-empty audio id; a null or empty id skips the save,
            // but the purchase is still reported.
            if(!TextUtils.isEmpty(audioId)) {
                HistoryStore.save(activity, userId, audioId);
            }

            adapter.onPurchased();
            LoginUtil.refreshGold(this.activity);
        }
    }

    @Override
    public final void onFailure(Object response) {
        // The failure response is not inspected: every failure is shown as the item being offline.
        if(this.showDialog) {
            LoadingDialog.dismissSafely(this.loadingDialog);
        }

        OfflineConfirmListener listener = new OfflineConfirmListener(this);
        ConfirmDialog dialog = new ConfirmDialog(this.activity, R.style.OneButtonDialog, "该讲解己被下线", "我知道了", listener);
        dialog.show();
    }
}
