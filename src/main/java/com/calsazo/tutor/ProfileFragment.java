/*
 * Defines a profile screen for MyBaseFragment. It supplies the fragment_profile layout and reports
 * no top bar. The top-bar setup, content setup, click handler and both API callbacks have empty
 * bodies, so the screen shows the layout as inflated.
 */
package com.calsazo.tutor;

import android.view.View;

import com.calsazo.base.MyBaseFragment;
import com.calsazo.tutor.request.ApiListener;

public class ProfileFragment extends MyBaseFragment implements View.OnClickListener, ApiListener {

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_profile;
    }

    @Override
    protected final boolean hasTopBar() {
        return false;
    }

    @Override
    protected final void initTopBar() {

    }

    @Override
    protected final void initContentView(View contentView) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onSuccess(Object resp) {

    }

    @Override
    public final void onFailure(Object result) {

    }
}
