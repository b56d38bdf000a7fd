/*
 * Wallet screen flow: the title bar's right button starts PayLauncher for XXB_MEMBER, and recharge
 * (from the right text view or the fragment's recharge button) opens RechargeOptionActivity with
 * request code 1000. A 1001 result from there counts as a purchase: it shows a success toast and
 * reloads page 1 of the registered record fragment. payApi is created in onCreate and receives
 * every onPayResult. Leaving by the back key or the left button sets result code 105.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.pay.PayLauncher;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.RechargeApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

/**
 * Wallet screen. It hosts AudioWalletFragment and forwards payment results to RechargeApi.
 */
public class AudioWalletActivity extends BasePayResultActivity implements ApiListener {

    private AudioWalletFragment walletFragment;
    private AudioWalletRecordFragment recordFragment;
    public String pendingText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wallet);
        walletFragment = new AudioWalletFragment();
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, walletFragment).commitAllowingStateLoss();
        // 初始化支付参数
        payApi = new RechargeApi(this);
    }

    /**
     * Called by AudioWalletFragment; the reference may be null, and onPaySuccess checks for that.
     */
    public final void setRecordFragment(AudioWalletRecordFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    @Override
    public final void onSuccess(Object response) {
    }

    @Override
    public final void onFailure(Object response) {
    }

    @Override
    public int titleRes() {
        return R.string.settings_wallet_title;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.btn_nav_question;
    }

    @Override
    public void onRightClicked() {
        if (!LoginUtil.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            // These keys have the same names BasePayActivity reads from its intent extras to hide
            // the back button and set the right button images.
            bundle.putBoolean("leftBtnShow", false);
            bundle.putInt("rightBtnNormalResId", R.drawable.wallet_right_btn_normal);
            bundle.putInt("rightBtnPressedResId", R.drawable.wallet_right_btn_pressed);
            PayLauncher.startPay(this, bundle, R.string.pay_audio_member, PayType.XXB_MEMBER);
        }
    }

    @Override
    public void rightTextViewClick() {
        if (!LoginUtil.isFastDoubleClick()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Request code 1000 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, RechargeOptionActivity.class), 1000);
            } else {
                ViewUtils.showToast((Context) this, getResources().getString(R.string.network_error));
            }
        }
    }

    @Override
    public int getTextViewStyle() {
        return R.style.Bold14sp_wallet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result from RechargeOptionActivity is ignored here.
        if (requestCode == 1000 && resultCode == 1001) {
            onPaySuccess(this);
        }
    }

    @Override
    public final void onPayResult(String resultCode, int payType) {
        payApi.onPayResult(resultCode, payType);
    }

    @Override
    protected final void onPaySuccess(Context context) {
        ViewUtils.showToast(context, "恭喜您，购买成功");
        if (recordFragment != null) {
            // Same call the record fragment makes in loadData: not a refresh, more set to 1.
            recordFragment.loadPage(false, 1);
        }
    }
    
    @Override
    public void onLeftClicked() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        // Sets the same result code on both exits, so the caller can tell this screen was left.
        setResult(105);
        finish();
    }
}
