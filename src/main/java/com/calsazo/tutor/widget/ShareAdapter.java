/*
 * Grid adapter for ShareDialog's share targets. It pairs names and icons by position and inflates
 * each cell with the dialog's inflater.
 */
package com.calsazo.tutor.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;

import java.util.List;

public final class ShareAdapter extends BaseAdapter {
    final ShareDialog dialog;
    private List<String> names;
    private List<Integer> icons;
    public ShareAdapter(ShareDialog dialog, List<String> names, List<Integer> icons) {
        this.dialog = dialog;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public final int getCount() {
        // The count comes from icons, so names must hold at least as many entries or names.get
        // throws IndexOutOfBoundsException.
        return icons.size();
    }

    @Override
    public final Object getItem(int position) {
        // Item and id are both the position itself, which is what ShareDialog.onItemClick
        // dispatches on.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // dialog.inflater is set in ShareDialog.onCreate, so the grid must not ask for views
        // before then; a new cell is inflated on every call and convertView is not reused.
        RelativeLayout view = (RelativeLayout) dialog.inflater.inflate(R.layout.share_list_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(names.get(position));
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        iconView.setImageResource(icons.get(position));
        return view;
    }
}
