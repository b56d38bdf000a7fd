/*
 * Label row whose text and indicator visibility follow a numeric state: 1 pull, 2 loading with the
 * indicator shown, 3 release, anything else "more".
 */
package com.calsazo.tutor.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calsazo.tutor.R;

final class StatusLabelView extends LinearLayout {
	private int state;

	private View indicatorView;

	boolean selected;

	TextView labelView;

	public final void setState(int state) {
		if(state == 1) {
			this.labelView.setText(R.string.status_label_pull);
			// The hidden indicator still takes up
			// its space in the layout.
			this.indicatorView.setVisibility(View.INVISIBLE);
		} else if(state == 2) {
			this.labelView.setText(R.string.status_label_loading);
			this.indicatorView.setVisibility(View.VISIBLE);
		} else if(state == 3) {
			this.labelView.setText(R.string.status_label_release);
			this.indicatorView.setVisibility(View.INVISIBLE);
		} else {
			// Leaving state 1 through this branch stores 4 instead of the passed value. For
			// example, state 1 followed by setState(0) stores 4, but state 3 followed by
			// setState(0) stores 0.
			if(this.state == 1) {
				state = 4;
			}

			this.labelView.setText(R.string.status_label_more);
			this.indicatorView.setVisibility(View.INVISIBLE);
		}

		this.state = state;
	}

	public final int getState() {
		return this.state;
	}

	protected StatusLabelView() {
		super(null);
	}
}
