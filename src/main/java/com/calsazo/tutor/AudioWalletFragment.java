/*
 * Builds the wallet home inside AudioWalletActivity, which its casts require. It shows the balance
 * stored in UserPrefs, a card whose dismissal is saved in UserPrefs, a help dialog, a recharge
 * button handed to the activity, and a two-tab TabPageView placed below the balance area. As the
 * tabs' TabFragmentFactory it creates the recharge and consumption record fragments when first
 * asked and reuses them, passing itself as their parent.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.TabFragmentFactory;
import com.calsazo.tutor.widget.TabPageView;

public class AudioWalletFragment extends FrameFragment implements View.OnClickListener, ApiListener, TabFragmentFactory {

    private ViewGroup container;
    private ImageView helpButton;
    private ImageView closeButton;
    private TextView rechargeButton;
    private RelativeLayout balanceLayout;
    private RelativeLayout cardLayout;
    private AudioWalletRecordFragment rechargeRecordFragment;
    private AudioWalletRecordFragment consumeRecordFragment;
    private TabPageView tabView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(R.layout.frag_wallet_home, null);
        balanceLayout = (RelativeLayout) container.findViewById(R.id.audio_wallet_layout);
        rechargeButton = (TextView) container.findViewById(R.id.audio_recharge_button);
        rechargeButton.setOnClickListener(this);
        cardLayout = (RelativeLayout) container.findViewById(R.id.audio_wallet_card_layout);
        closeButton = (ImageView) container.findViewById(R.id.audio_wallet_card_close_button);
        helpButton = (ImageView) container.findViewById(R.id.audio_help_button);
        helpButton.setOnClickListener(this);
        // The two labels are the recharge-record and consumption-record tabs; each tab's fragment
        // comes from createFragment.
        tabView = new TabPageView(getActivity(), "充值记录", "消费记录", this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the tab view under the balance block in the RelativeLayout.
        lp.addRule(RelativeLayout.BELOW, R.id.audio_wallet_layout);
        container.addView(tabView.getView(), lp);
        // 设置fragment
        ((AudioWalletActivity) getActivity()).setRecordFragment(rechargeRecordFragment);
        boolean show = UserPrefs.shouldShowWalletCard(getActivity());
        cardLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        //更新余额
        setBalance(UserPrefs.getBalance(getActivity()));
        return container;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onResumeView() {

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
        switch (v.getId()) {
            case R.id.audio_wallet_card_close_button:
                cardLayout.setVisibility(View.GONE);
                // Saves the dismissal, so shouldShowWalletCard controls whether the card appears
                // on later visits.
                UserPrefs.hideWalletCard(getActivity());
                break;
            case R.id.audio_help_button:
                new ConfirmDialog(
                        getActivity(), "<p>如果出现问题，请联系星辰助手</p>客服: <font color='#0091ff'>400-555-0100</font>", "取消", "拨打",
                        new AudioWalletConfirmListener(this), (byte) 0).show();
                break;
            case R.id.audio_recharge_button:
                ((AudioWalletActivity) getActivity()).rightTextViewClick();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(Object response) {
    }

    @Override
    public final void onFailure(Object response) {
    }

    public final void setBalance(int result) {
        // Looks the view up in container each time, so this works only after createContentView has
        // run.
        TextView balance = (TextView) container.findViewById(R.id.audio_wallet_balance);
        balance.setText(String.valueOf(result));
    }

    @Override
    public final Fragment createFragment(boolean isRecharge) {
        Fragment fragment;
        if (isRecharge) {
            // Lazy creation: asking for the recharge tab twice returns the same instance, and the
            // same holds for the consumption tab.
            if (rechargeRecordFragment == null) {
                rechargeRecordFragment = new AudioWalletRecordFragment(isRecharge, this);
            }
            fragment = rechargeRecordFragment;
        } else {
            if (consumeRecordFragment == null) {
                consumeRecordFragment = new AudioWalletRecordFragment(isRecharge, this);
            }
            fragment = consumeRecordFragment;
        }
        return fragment;
    }
}
