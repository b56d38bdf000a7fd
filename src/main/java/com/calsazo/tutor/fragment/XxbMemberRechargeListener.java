/*
 * When the first option of an item selector is picked, opens RechargeCardPayActivity with the
 * chosen category's id under the extra key chargeCateId.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;

import com.calsazo.tutor.RechargeCardPayActivity;
import com.calsazo.tutor.model.ChargeCategoriesListModel.ChargeCategoryItem;
import com.calsazo.tutor.widget.ItemSelectListener;

final class XxbMemberRechargeListener implements ItemSelectListener {
	final XxbMemberFragment fragment;
	final ChargeCategoryItem item;

	XxbMemberRechargeListener(XxbMemberFragment xxbMemberFragment, ChargeCategoryItem item) {
		fragment = xxbMemberFragment;
		this.item = item;
	}

	@Override
	public final void onItemSelected(int position) {
		// Any other position does nothing. Only option 0 leads to the card payment screen.
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), RechargeCardPayActivity.class);
			intent.putExtra("chargeCateId", item.id);
			fragment.startActivity(intent);
		}
	}
}
