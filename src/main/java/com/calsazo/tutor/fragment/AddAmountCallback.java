/*
 * API callback that copies three values from a WhoAddAmountModel result into the fragment's
 * addNum, praiseNum and statusText fields. A failure leaves those fields as they were.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.model.WhoAddAmountModel;
import com.calsazo.tutor.request.ApiListener;

final class AddAmountCallback implements ApiListener {
    final PersonalSettingFragment fragment;

    AddAmountCallback(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result of any other type throws ClassCastException here.
        WhoAddAmountModel whoAddAmountModel = (WhoAddAmountModel) result;
        this.fragment.addNum = whoAddAmountModel.result.requestCount;
        this.fragment.praiseNum = whoAddAmountModel.result.supportCount;
        this.fragment.statusText = whoAddAmountModel.result.message;
    }

    @Override
    public final void onFailure(Object reason) {
    }
}
