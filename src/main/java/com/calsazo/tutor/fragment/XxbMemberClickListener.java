package com.calsazo.tutor.fragment;

import android.view.View;

final class XxbMemberClickListener implements View.OnClickListener {
    final XxbMemberFragment fragment;

    XxbMemberClickListener(XxbMemberFragment xxbMemberFragment) {
        fragment = xxbMemberFragment;
    }

    /**
     * The join / renew button: lists the membership categories to buy; the view is not inspected.
     */
    @Override
    public final void onClick(View view) {
        fragment.requestCategoryList();
    }
}
