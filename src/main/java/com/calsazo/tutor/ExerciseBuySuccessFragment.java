/*
 * Inflates a screen with an input field and two buttons and starts a payment through DynamicApi
 * when the pay button is tapped. The API object is created on the first pay tap and reused after
 * that. The listener callbacks, loadData and onResumeView are all empty, so nothing in this class
 * reacts to the outcome of a payment.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.widget.FrameFragment;

public class ExerciseBuySuccessFragment extends FrameFragment implements View.OnClickListener, ApiListener {
    private EditText inputEditText;
    private TextView payButton;
    private TextView secondaryButton;
    private DynamicApi payment;
    private int price;
    private String payChannel;
    private String appId;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exercise_buy_success, null);
        inputEditText = (EditText) view.findViewById(R.id.exercise_buy_success_input);
        payButton = (TextView) view.findViewById(R.id.pay_btn);
        secondaryButton = (TextView) view.findViewById(R.id.secondary_btn);
        payButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public final void onResumeView() {

    }

    @Override
    public final void onSuccess(Object data) {

    }

    @Override
    public final void onFailure(Object data) {

    }

    @Override
    public void onClick(View v) {
        // Only pay_btn has a case; secondaryButton gets this listener too, but its taps fall
        // through and do nothing.
        switch (v.getId()) {
        case R.id.pay_btn:
            if (payment == null) {
                payment = new DynamicApi(getActivity(), 0);
            }
            price = 51;
            appId = "545219e108ca70f437ab694c";
            payChannel = "test";
            // Concatenating with "" turns the price into text, so pay receives "51".
            payment.pay(price + "", appId, payChannel);
        }
    }

}
