/*
 * Holds the title and time views of one MyQuestionAdapter row, kept as the row's tag.
 */
package com.calsazo.tutor.adapter;

import android.widget.TextView;

final class MyQuestionViewHolder {
	final MyQuestionAdapter adapter;
	TextView titleText;
	TextView timeText;
	MyQuestionViewHolder(MyQuestionAdapter adapter) {
		this.adapter = adapter;
	}
}
