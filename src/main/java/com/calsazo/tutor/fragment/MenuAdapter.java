/*
 * List adapter for the personal settings menu, with eight fixed rows built from parallel title and
 * icon arrays. For each position, getView inflates a new row and shows one of three row containers
 * chosen by position. It then decides by the row's title which badge to show, using fields read
 * live from the fragment: badgetPoint, statusText and balance. Refreshing the menu therefore means
 * updating those fields and redrawing the list.
 */
package com.calsazo.tutor.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.util.AppConfig;

public final class MenuAdapter extends BaseAdapter {
    final PersonalSettingFragment fragment;
    /**
     * menuTitles and menuIcons are parallel: index i of each belongs to the same row, so both must
     * keep the same order.
     */
    private String[] menuTitles;
    private Integer[] menuIcons;

    public MenuAdapter(PersonalSettingFragment fragment) {
        this.menuTitles = new String[]{"互动学习", "逛逛", "我的好友", "排行榜", "钱包", "抢答赚积分", "积分兑礼品", "设置"};
        this.menuIcons = new Integer[]{R.drawable.mine_ic_interaction,
                R.drawable.mine_ic_discoverything,
                R.drawable.mine_ic_friends, R.drawable.mine_ic_rank,
                R.drawable.mine_ic_wallet,
                R.drawable.mine_ic_questionreward,
                R.drawable.mine_ic_scoreexchange,
                R.drawable.mine_ic_setting};
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // The row count comes from menuIcons. menuTitles must be at least as long, since getView
        // indexes it with the same position.
        return this.menuIcons.length;
    }

    @Override
    public final Object getItem(int position) {
        // Items carry no data object. Rows are built from the arrays by position alone.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row shows the
        // fragment's fields as they are when the list redraws.
        View itemView = this.fragment.getActivity().getLayoutInflater()
                .inflate(R.layout.layout_menu_item, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        TextView badgeText = (TextView) itemView.findViewById(R.id.tv_badge);
        TextView helperBadgeText = (TextView) itemView.findViewById(R.id.tv_helper_badge);
        TextView titleText = (TextView) itemView.findViewById(R.id.tv_title);
        TextView requestBadgeText = (TextView) itemView.findViewById(R.id.tv_request_badge);
        RelativeLayout normalItem = (RelativeLayout) itemView.findViewById(R.id.normal_item);
        RelativeLayout helperItem = (RelativeLayout) itemView.findViewById(R.id.relate_helper);
        RelativeLayout settingItem = (RelativeLayout) itemView.findViewById(R.id.setting_item);
        // Each position shows exactly one container: normal_item for 0, 3, 4 and 6, relate_helper
        // for 1, 2 and 5, and setting_item for 7.
        switch (position) {
            case 0:
                normalItem.setVisibility(View.VISIBLE);
                break;
            case 1:
                helperItem.setVisibility(View.VISIBLE);
                break;
            case 2:
                helperItem.setVisibility(View.VISIBLE);
                break;
            case 3:
                normalItem.setVisibility(View.VISIBLE);
                break;
            case 4:
                normalItem.setVisibility(View.VISIBLE);
                break;
            case 5:
                helperItem.setVisibility(View.VISIBLE);
                break;
            case 6:
                normalItem.setVisibility(View.VISIBLE);
                break;
            case 7:
                settingItem.setVisibility(View.VISIBLE);
                break;
        }
        // At most one badge branch applies per row, tested by title. The "设置" row (position 7)
        // shows tv_badge only while AppConfig.showSettingBadge is set; otherwise it falls through
        // to the later tests.
        if (this.menuTitles[position].equals("设置") && AppConfig.showSettingBadge) {
            badgeText.setVisibility(View.VISIBLE);
        } else if (this.menuTitles[position].equals("逛逛") && this.fragment.badgetPoint != null
                && !"".equals(this.fragment.badgetPoint)) {
            // The "逛逛" row shows badgetPoint in the helper badge when it is neither null nor
            // empty. Otherwise it falls through and ends with the request badge hidden.
            helperBadgeText.setVisibility(View.VISIBLE);
            helperBadgeText.setText(this.fragment.badgetPoint);
        } else if (!this.menuTitles[position].equals("我的好友")
                || com.tencent.c.q.e(this.fragment.statusText)) {
            // Rows not caught above land here, including the "我的好友" row when
            // com.tencent.c.q.e(statusText) is true. Only "钱包" (position 4) shows text: its
            // balance with " 元" appended, so a balance of 5 shows "5 元".
            if (this.menuTitles[position].equals("钱包")) {
                requestBadgeText.setVisibility(View.VISIBLE);
                requestBadgeText.setText(this.fragment.balance + " 元");
            } else {
                // Every other row that reaches this point hides the request badge.
                requestBadgeText.setVisibility(View.GONE);
            }
        } else {
            // Only the "我的好友" row reaches this branch, and only when com.tencent.c.q.e(statusText)
            // is false. It then shows statusText in the request badge.
            requestBadgeText.setVisibility(View.VISIBLE);
            requestBadgeText.setText(this.fragment.statusText);
        }
        // Icon and title are set for every row after the badge choice, from the same position in
        // both arrays.
        imageView.setImageResource(this.menuIcons[position]);
        titleText.setText(this.menuTitles[position]);
        return itemView;
    }
}
