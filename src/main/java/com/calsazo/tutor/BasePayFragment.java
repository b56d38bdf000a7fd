/*
 * Abstract base for payment fragments hosted in BasePayActivity. In onCreate it caches the host
 * activity, typed as BasePayActivity, and it implements the click and API listener interfaces with
 * empty bodies. Every method here is empty, calls super, or returns the contentView field, so the
 * real behavior comes from overrides.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.PayApi;
import com.calsazo.tutor.widget.FrameFragment;

public abstract class BasePayFragment extends FrameFragment implements View.OnClickListener, ApiListener {
    private View contentView;
    protected BasePayActivity activity = null;
    protected PayApi payTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (BasePayActivity) getActivity();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        return contentView;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onFailure(Object obj) {
    }


    /**
     * Four empty hooks in two pairs, success and failure of the payment itself and of its
     * callback, for subclasses to override.
     */
    public void onPaySucceeded(Object object) {
    }

    public void onPayFailed(Object object) {
    }

    public void onCallbackSucceeded(Object object) {
    }

    public void onCallbackFailed(Object object) {
    }

}
