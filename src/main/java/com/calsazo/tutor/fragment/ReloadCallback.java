/*
 * API callback that opens the personal detail screen through the fragment once the request
 * succeeds. A failure leaves the screen as it is.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;

final class ReloadCallback implements ApiListener {
    final PersonalSettingFragment fragment;

    ReloadCallback(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        this.fragment.openPersonalDetail();
    }

    @Override
    public final void onFailure(Object reason) {
        if (this.fragment.getActivity() == null) {
        }
    }
}
