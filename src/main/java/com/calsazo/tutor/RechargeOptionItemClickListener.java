/*
 * Handles a tap on a recharge option. It sets the pay result flag, and if orderNo is set it maps
 * the value to platform 1 or 3 and enables the pay button. It then moves the adapter's check mark
 * to the tapped row and stores that option's id as chargeCateId.
 */
package com.calsazo.tutor;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.model.RechargeOptionModel;

final class RechargeOptionItemClickListener implements AdapterView.OnItemClickListener {
    final WalletPayFragment fragment;

    RechargeOptionItemClickListener(WalletPayFragment walletPayFragment) {
        fragment = walletPayFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        fragment.payResultReceived = true;
        if (fragment.orderNo != null) {
            if (fragment.payResultReceived) {
                // WalletPayOneClickListener sets orderNo to "1" and WalletPayThreeClickListener
                // sets it to "2". Any other non-null value leaves platform unchanged but still
                // enables the button.
                if (fragment.orderNo.equals("1")) {
                    fragment.platform = 1;
                } else if (fragment.orderNo.equals("2")) {
                    fragment.platform = 3;
                }
                fragment.payButton.setClickable(true);
                ColorStateList csl = fragment.getResources().getColorStateList(R.color.button_text_enabled);
                fragment.payButton.setTextColor(csl);
                fragment.payButton.setBackgroundResource(R.drawable.button_selector2);
            }
        }

        Log.i("Recharge", "onItemClick");
        // When the adapter is null only the highlight is skipped; the option is still read from
        // rechargeOptions by position.
        if (fragment.rechargeAdapter != null) {
            RechargeOptionAdapter adapter = fragment.rechargeAdapter;
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }

        RechargeOptionModel option = (RechargeOptionModel) fragment.rechargeOptions.get(position);
        fragment.chargeCateId = option.id;

    }
}
