package com.calsazo.tutor.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentInputWatcher implements TextWatcher
{
	final DynamicTeacherDetailActivity activity;

	CommentInputWatcher(DynamicTeacherDetailActivity paramDynamicTeacherDetailActivity)
	{
		this.activity = paramDynamicTeacherDetailActivity;
	}

	public final void afterTextChanged(Editable paramEditable)
	{
	}

	public final void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
	{
	}

	/**
	 * Refreshes the send button state on every text change.
	 */
	public final void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
	{
		this.activity.updateSendButton();
	}
}
