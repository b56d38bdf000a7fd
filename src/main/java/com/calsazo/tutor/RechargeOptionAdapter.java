/*
 * List adapter over the wallet fragment's rechargeOptions. Each row shows the option's price in
 * yuan, and a check mark appears on the row whose position equals selectedIndex. The list is read
 * from the fragment on each call, so a null list shows as empty. Rows are recycled through a
 * ViewHolder kept as the view tag. selectedIndex starts at -1, so no row is checked until the item
 * click listener sets it and calls notifyDataSetChanged.
 */
package com.calsazo.tutor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.model.RechargeOptionModel;

import java.text.DecimalFormat;

public final class RechargeOptionAdapter extends BaseAdapter {
    final WalletPayFragment fragment;
    public int selectedIndex = -1;

    public RechargeOptionAdapter(WalletPayFragment walletPayFragment) {
        fragment = walletPayFragment;
    }

    @Override
    public final int getCount() {
        return fragment.rechargeOptions == null ? 0 : fragment.rechargeOptions.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.rechargeOptions == null ? null : fragment.rechargeOptions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A newly inflated row looks up its child views once and caches them in the tag; a
        // recycled row reuses that cache.
        if (convertView == null) {

            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.vip_recharge_item, null);

            holder = new ViewHolder(this);
            // 充值金额
            holder.title = (TextView)convertView.findViewById(R.id.viewVipRechargePrice);
            // 充值容器
            holder.container = (RelativeLayout)convertView.findViewById(R.id.viewRechargeChoCon);
            // 选中状态
            holder.check = (ImageView)convertView.findViewById(R.id.viewRechargeCheckImage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        RechargeOptionModel option = (RechargeOptionModel) getItem(position);

        // 金额
        float cents = option.money;
        // money is in cents, so 1000 becomes 10.0 and prints as "10". The pattern has no decimal
        // places: 1050 gives 10.5, which DecimalFormat's default half-even rounding prints as
        // "10".
        DecimalFormat df = new DecimalFormat("##0");
        // 去掉末两位 0
        String money = df.format(cents / 100);
        holder.title.setText(money + "元");

        // Both branches set the visibility, because a recycled row still carries the check state
        // of the row it last showed.
        if (selectedIndex == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
