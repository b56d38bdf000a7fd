/*
 * Finishes a purchase confirmed through PayConfirmListener. It records analytics, stores the album
 * in purchase history and marks the current image as paid. Then, only while the activity is alive,
 * it updates the screen and tells AnswerFragment the item is paid.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.data.HistoryStore;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class PayDoneCallback implements PurchaseCallback {
    final PayConfirmListener album;

    PayDoneCallback(PayConfirmListener payConfirmListener) {
        this.album = payConfirmListener;
    }

    @Override
    public final void onPurchased() {
        // The same event name goes to both analytics SDKs.
        MobclickAgent.onEvent(this.album.fragment.application, "Sub_BuyAudio_Done");
        TCAgent.onEvent(this.album.fragment.application, "Sub_BuyAudio_Done");
        // History and the paid flag are written only for a non-empty album id.
        if (!TextUtils.isEmpty(this.album.album)) {
            String userId = UserPrefs.getUserId(this.album.fragment.application);
            HistoryStore.save(this.album.fragment.application, userId, this.album.album);
            ProblemDao.markPaid(this.album.fragment.application, this.album.fragment.activity.imageId);
        }
        // The persistence above has already run; only the UI work is skipped when the activity is
        // gone or finishing.
        if (this.album.fragment.activity == null || this.album.fragment.activity.isFinishing()) {
            return;
        }
        ViewUtils.showToast((Context) this.album.fragment.activity, "购买成功");
        LoginUtil.refreshGold(this.album.fragment.activity);
        // isVip is set before the fragment is notified. items is passed where the other
        // callers pass the pay type.
        this.album.fragment.activity.isVip = true;
        AnswerFragment.onPaid(this.album.fragment, this.album.items, this.album.album);
    }
}
