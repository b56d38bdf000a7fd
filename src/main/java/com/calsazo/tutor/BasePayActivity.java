/*
 * Hosts one payment fragment, chosen by the "payType" intent extra through
 * PayLauncher.createPayFragment. Other extras set the title, whether the back button shows, and
 * the right button images; each defaults to 0 or true when absent. The static instance points at
 * the live activity from onCreate until onDestroy clears it. A PayResultHandler is created with
 * the activity, and its queued work is dropped on destroy.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.pay.PayLauncher;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.request.ApiListener;

public class BasePayActivity extends BaseFragmentActivity implements ApiListener {
    BasePayFragment payFragment;
    private PayType payType;
    private int titleResId;
    private int rightNormalResId = 0;
    private int rightPressedResId = 0;
    private boolean leftBtnShow = true;
    public PayResultHandler handler = new PayResultHandler(this, this);
    static int requestCount = 0;

    protected static BasePayActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, so titleRes, leftBtnRes and the right-button getters already
        // return the intent values if the base class asks for them while it sets up.
        titleResId = intent.getIntExtra("titleResId", 0);
        payType = (PayType) intent.getSerializableExtra("payType");
        leftBtnShow = intent.getBooleanExtra("leftBtnShow", true);
        rightNormalResId = intent.getIntExtra("rightBtnNormalResId", 0);
        rightPressedResId = intent.getIntExtra("rightBtnPressedResId", 0);

        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_setting_wallet);
        // 初始化支付参数
        new PayLauncher();
        payFragment = PayLauncher.createPayFragment(payType);
        // When no fragment matches the pay type, the container is left empty.
        if (payFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, payFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onSuccess(Object response) {
    }

    @Override
    public final void onFailure(Object response) {
    }

    @Override
    public int titleRes() {
        return titleResId;
    }

    @Override
    public boolean isBackBtnShow() {
        return leftBtnShow;
    }

    @Override
    public int leftBtnRes() {
        // Returns 0 when the back button is hidden, in place of the base class's image.
        return leftBtnShow ? super.leftBtnRes() : 0;
    }

    @Override
    public int rightBtnRes() {
        return rightNormalResId;
    }

    @Override
    public int rightBtnClickRes() {
        return rightPressedResId;
    }

    @Override
    public void onRightClicked() {
        // The right button closes the screen without any payment result.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
