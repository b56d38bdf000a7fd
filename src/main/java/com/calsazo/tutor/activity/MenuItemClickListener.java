/*
 * Handles taps in the popup menu: it dismisses and clears the popup, then maps the tapped position
 * to a list screen and starts that screen for a result with request code 88.
 */
package com.calsazo.tutor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.MessageListActivity;
import com.calsazo.tutor.MyAnswerListActivity;
import com.calsazo.tutor.MyAskListActivity;
import com.calsazo.tutor.R;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	final AnswerEarnScoresActivity activity;

	MenuItemClickListener(AnswerEarnScoresActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (this.activity.popupMenu != null)
		{
			this.activity.popupMenu.dismiss();
			// Positions 2 and 3 are the menu items that BadgeUpdateRunnable fills with the answer
			// and ask counts.
			AnswerEarnScoresActivity.clearPopupMenu(this.activity);
		}
		Intent intent = null;
		// Positions 0 and 1 open the answer and ask lists; 2 and 3 both open MessageListActivity,
		// with section 2 and section 1.
		switch (position)
		{
		case 0:
			intent = new Intent(this.activity, MyAnswerListActivity.class);
			break;
		case 1:
			intent = new Intent(this.activity, MyAskListActivity.class);
			break;
		case 2:
			// The static flag is set to false before the launch, so it already holds when the
			// message list is created.
			MessageListActivity.shouldReload = false;
			intent = new Intent(this.activity, MessageListActivity.class);
			intent.putExtra("section", 2);
			break;
		case 3:
			MessageListActivity.shouldReload = false;
			intent = new Intent(this.activity, MessageListActivity.class);
			intent.putExtra("section", 1);
			break;
		default:
			break;
		}
		// Slide-in-from-right transition for the screen being opened.
		this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		this.activity.startActivityForResult(intent, 88);
	}
}
