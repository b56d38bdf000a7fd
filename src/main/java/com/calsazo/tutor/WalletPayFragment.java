/*
 * Wallet payment screen. Building the view starts a charge-category fetch, and the first category
 * returned becomes chargeCateId. The pay button sends chargeCateId and platform to requestPay
 * together with the host activity's handler. The pay callbacks then either finish the activity
 * with result code 20000 or 20001, or report the failure back through payRequester.onPayError.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.android.app.a.b;
import com.calsazo.tutor.model.PayModel;
import com.calsazo.tutor.model.RechargeOptionListModel;
import com.calsazo.tutor.model.RechargeOptionModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.RechargeApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.NoScrollListView;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class WalletPayFragment extends BasePayFragment implements View.OnClickListener, ApiListener {

	/**
	 * Sent both as the platform request parameter and as requestPay's second argument; starts at
	 * 0.
	 */
	public int platform = 0;
	private RelativeLayout thirdPartyPayLayout, balancePayLayout;
	Button payButton;
	ImageView checkedImage, uncheckedImage;
	private NoScrollListView rechargeListView;
	RechargeOptionAdapter rechargeAdapter;
	/**
	 * Null until onSuccess receives at least one category.
	 */
	String chargeCateId;
	boolean payResultReceived = false;
	String orderNo = null;
	ArrayList<RechargeOptionModel> rechargeOptions;

	private RechargeApi payRequester;

	private View contentView2;

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		contentView2 = inflater.inflate(R.layout.fragment_view_pay_wallet, null);
		payButton = (Button) contentView2.findViewById(R.id.pay_button);
		balancePayLayout = (RelativeLayout) contentView2.findViewById(R.id.pay_balance_ly);
		thirdPartyPayLayout = (RelativeLayout) contentView2.findViewById(R.id.pay_third_party_ly);
		checkedImage = (ImageView) contentView2.findViewById(R.id.pay_checked_image);
		uncheckedImage = (ImageView) contentView2.findViewById(R.id.pay_unchecked_image);
		payButton.setBackgroundResource(R.drawable.bg_button_blue_selector);
		payButton.setOnClickListener(this);

		// payRequester must exist before the fetch below and before any click reaches onClick.
		payRequester = new RechargeApi(getActivity());
		payRequester.setListener(this);
		// 获取计费接口数据
		payRequester.fetchChargeCategories();

		// Must run before the item click listener is set below, because it assigns
		// rechargeListView.
		setupRechargeList();

		// This has to come after setOnClickListener, which marks a view clickable; in the reverse
		// order the button would end up clickable.
		payButton.setClickable(false);

		Intent intent = getActivity().getIntent();
		balancePayLayout.setOnClickListener(new WalletPayOneClickListener(this, intent));

		thirdPartyPayLayout.setOnClickListener(new WalletPayThreeClickListener(this, intent));

		rechargeListView.setOnItemClickListener(new RechargeOptionItemClickListener(this));

		return contentView2;
	}

	/**
	 * Each call looks up the same list view and installs a new adapter. A call from onSuccess
	 * therefore rebuilds the list while the item click listener stays on the view.
	 */
	private void setupRechargeList() {
		rechargeListView = (NoScrollListView) contentView2.findViewById(R.id.recharge_list_view);
		rechargeAdapter = new RechargeOptionAdapter(this);
		rechargeListView.setAdapter(rechargeAdapter);
	}

	@Override
	public final void onResumeView() {
	}

	@Override
	protected final void loadData() {
		super.loadData();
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
			case R.id.pay_button:
				// Taps for which isFastDoubleClick returns true are dropped.
				if (!LoginUtil.isFastDoubleClick()) {
					if (v instanceof Button) {
						RequestParams params = new RequestParams();
						params.put("chargeCateId", chargeCateId);
						params.put("platform", platform);
						// The host activity must be a BasePayActivity, or this cast fails.
						payRequester.requestPay(params, platform, ((BasePayActivity) getActivity()).handler);
					}
				}
				break;
		}
	}

	@Override
	public final void onSuccess(Object model) {
		if (model instanceof RechargeOptionListModel) {
			RechargeOptionListModel listModel = (RechargeOptionListModel) model;
			if (listModel != null) {
				rechargeOptions = listModel.result;
				// A null or empty result leaves chargeCateId as it was. Example: options with ids
				// a and b give chargeCateId a.
				if (rechargeOptions != null && rechargeOptions.size() > 0) {
					// 默认选中第一项
					chargeCateId = rechargeOptions.get(0).id;
				}
				setupRechargeList();
			}
		}
	}

	@Override
	public final void onFailure(Object model) {
		// getString needs the fragment to be attached, so a failure that arrives after detaching
		// shows nothing.
		if (isAdded()) {
			ViewUtils.showToast(this.getActivity(), getString(R.string.pay_get_payway_failed));
		}
	}

	@Override
	public final void onPaySucceeded(Object o) {
		if (o instanceof PayModel) {
			PayModel model = (PayModel) o;
			Intent intent = new Intent();
			intent.putExtra("order", model.result.orderNo);
			// activity is the base class's field. The order number goes back in the order extra,
			// with result code 20000.
			activity.setResult(20000, intent);
			activity.finish();
		}
	}

	@Override
	public final void onPayFailed(Object o) {
		if (o instanceof Object[]) {
			Object[] objs = (Object[]) o;
			if (objs != null) {
				// objs must hold a PayModel at index 0 and a b instance at index 1.
				PayModel model = (PayModel) objs[0];
				b mypayResult = (b) objs[1];
				if (mypayResult != null) {
					payRequester.onPayError(model.result.orderNo, mypayResult.a, mypayResult.c, 1);
				} else {
					// Without a b instance, fixed values take the places of its a and c fields.
					payRequester.onPayError(model.result.orderNo, "-2", "未知异常", 1);
				}
			}
		}
	}

	@Override
	public final void onCallbackSucceeded(Object o) {
		if (o instanceof Intent) {
			Intent intent = (Intent) o;
			if (intent != null) {
				// The callback's own Intent becomes the activity result unchanged, with code
				// 20001.
				activity.setResult(20001, intent);
				activity.finish();
			}
		}
	}

	@Override
	public final void onCallbackFailed(Object o) {
		if (o instanceof Intent) {
			Intent intent = (Intent) o;
			if (intent != null) {
				String order = intent.getStringExtra("order");
				String err = intent.getStringExtra("err");
				// The error is reported only when an order number is present. err fills both error
				// arguments, and the last argument is 3 here against 1 in onPayFailed.
				if (!TextUtils.isEmpty(order)) {
					payRequester.onPayError(order, err, err, 3);
				}
			}
		}
	}
}
