package com.calsazo.tutor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.MessageListActivity;
import com.calsazo.tutor.MyAnswerListActivity;
import com.calsazo.tutor.MyAskListActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	final AnswerEarnScoresActivity activity;

	MenuItemClickListener(AnswerEarnScoresActivity paramAnswerEarnScoresActivity)
	{
		this.activity = paramAnswerEarnScoresActivity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		if (this.activity.popupMenu != null)
		{
			this.activity.popupMenu.dismiss();
			AnswerEarnScoresActivity.clearPopupMenu(this.activity);
		}
		Intent localIntent = null;
		// Positions 0 and 1 open the answer and ask lists. Positions 2 and 3 open message sections
		// 2 and 1, after clearing shouldReload.
		switch (paramInt)
		{
		case 0:
			localIntent = new Intent(this.activity, MyAnswerListActivity.class);
			break;
		case 1:
			localIntent = new Intent(this.activity, MyAskListActivity.class);
			break;
		case 2:
			MessageListActivity.shouldReload = false;
			localIntent = new Intent(this.activity, MessageListActivity.class);
			localIntent.putExtra("section", 2);
			break;
		case 3:
			MessageListActivity.shouldReload = false;
			localIntent = new Intent(this.activity, MessageListActivity.class);
			localIntent.putExtra("section", 1);
			break;
		default:
			break;
		}
		// The transition is set before the activity starts. Request code 88 marks the result
		// coming back.
		this.activity.overridePendingTransition(2130968599, 2130968600);
		this.activity.startActivityForResult(localIntent, 88);
	}
}
