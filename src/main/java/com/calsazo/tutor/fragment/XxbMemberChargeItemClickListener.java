/*
 * Turns a tap in the category list into a detail request. The popup closes, the item at the tapped
 * position is taken from model.result, a LoadingDialog is shown, and an AudioBuyRequest is sent
 * with the item id; its reply goes to XxbMemberChargeDetailCallback.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.model.ChargeCategoriesListModel;
import com.calsazo.tutor.model.ChargeCategoriesListModel.ChargeCategoryItem;
import com.calsazo.tutor.widget.LoadingDialog;

/**
 * 类目item监听
 */
final class XxbMemberChargeItemClickListener implements AdapterView.OnItemClickListener {
	final XxbMemberFragment fragment;
	final ChargeCategoriesListModel model;

	XxbMemberChargeItemClickListener(XxbMemberFragment xxbMemberFragment, ChargeCategoriesListModel model) {
		fragment = xxbMemberFragment;
		this.model = model;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
		}

		// position indexes model.result directly with no offset, so position 0 is the first
		// category.
		ChargeCategoryItem model = this.model.result.get(position);
		AudioBuyRequest request = new AudioBuyRequest(fragment.getActivity());
		LoadingDialog loading = new LoadingDialog(fragment.getActivity());
		// The dialog is shown before the request is sent, and the callback dismisses it on either
		// outcome.
		loading.show();
		request.setListener(new XxbMemberChargeDetailCallback(this, loading, model));
		// 输入类目id
		request.send(model.id);
	}
}
