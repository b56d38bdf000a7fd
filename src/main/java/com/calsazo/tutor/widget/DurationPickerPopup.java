/*
 * A popup that fills its parent and shows a title, a close text and a ListView filled by a
 * ChargeCategoryAdapter. Tapping the title or the close text dismisses it.
 * PopupTouchDismissListener also dismisses it when the content view is touched above the visible
 * container.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.ChargeCategoryAdapter;

public final class DurationPickerPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private ListView listView;
	private TextView titleView = null;
	private TextView closeView = null;
	LinearLayout popupContainer;

	public DurationPickerPopup(View contentView, Context context) {
		// MATCH_PARENT in both directions makes the content view fill its parent, so touches
		// around the visible container still reach the content view's touch listener.
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = context;
		listView = (ListView) contentView.findViewById(R.id.duration_list_view);
		titleView = (TextView) contentView.findViewById(R.id.duration_dialog_title);
		closeView = (TextView) contentView.findViewById(R.id.duration_dialog_close);
		titleView.setText("选择时长");
		titleView.setOnClickListener(this);
		closeView.setOnClickListener(this);


		// Its top edge is the boundary that PopupTouchDismissListener compares touch positions
		// against.
		popupContainer = (LinearLayout)contentView.findViewById(R.id.duration_dialog_container);

		//满足条件时触摸其他区域也dismiss
		PopupTouchDismissListener listener = new PopupTouchDismissListener(this);
		contentView.setOnTouchListener(listener);
	}

	public final void setAdapter(ChargeCategoryAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public final ListView getListView() {
		return listView;
	}

	@Override
	public final void onClick(final View v) {
		// The close text and the title both dismiss; clicks from any other view do nothing.
		if (v == closeView) {
			this.dismiss();
		} else if(v == titleView) {
			this.dismiss();
		}
	}
}
