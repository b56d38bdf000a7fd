/*
 * Back button for the web view screen: it steps back in the web view's history while there is any,
 * and otherwise finishes the activity.
 */
package com.calsazo.tutor.activity;

import android.view.View;

final class ViewBackClickListener implements View.OnClickListener
{
	final AnswerEarnScoreWebViewActivity activity;

	ViewBackClickListener(AnswerEarnScoreWebViewActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		if (this.activity.appView.canGoBack())
		{
			this.activity.appView.goBack();
			return;
		}
		this.activity.finish();
	}
}
