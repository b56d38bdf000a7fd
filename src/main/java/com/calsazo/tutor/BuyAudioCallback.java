/*
 * Completes an audio purchase. On success it records a done event with both analytics agents,
 * shows a success toast and refreshes the gold balance. It then stores the order id in the
 * purchase history for the current user, marks the problem paid by its imgUuid, requests fresh
 * problem details and finally notifies the page. On failure it shows a toast with the message from
 * a BuyModel or String payload.
 */
package com.calsazo.tutor;

import android.text.TextUtils;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.data.HistoryStore;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.BuyModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class BuyAudioCallback implements ApiListener {
    final ResultActivity activity;
    final String orderId;

    BuyAudioCallback(ResultActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void onSuccess(Object data) {
        // A null activity skips the whole success path.
        if (this.activity != null) {
            MobclickAgent.onEvent(this.activity, "Sub_BuyAudio_Done");
            TCAgent.onEvent(this.activity, "Sub_BuyAudio_Done");

            ViewUtils.showToast(this.activity, "购买成功");
            LoginUtil.refreshGold(this.activity);

            final String userId = UserPrefs.getUserId(this.activity);

            // A null or empty order id only skips the history entry; the problem is still marked
            // paid.
            if (!TextUtils.isEmpty(this.orderId)) {
                HistoryStore.save(this.activity, userId, this.orderId);
            }
            // Needs activity.problem to be set at this point.
            ProblemDao.markPaid(this.activity, this.activity.problem.imgUuid);
            // The detail refresh runs before the page hears of the payment.
            this.activity.requestProblemDetail();
            ResultActivity.notifyPaid(this.activity);
        }
    }

    @Override
    public final void onFailure(Object data) {
        if ((data instanceof BuyModel)) {
            BuyModel buyModel = (BuyModel) data;
            ViewUtils.showToast(this.activity, "购买失败\n" + buyModel.msg);
        } else if ((data instanceof String)) {
            String msg = (String) data;
            ViewUtils.showToast(this.activity, "购买失败\n" + msg);
        }
    }
}
