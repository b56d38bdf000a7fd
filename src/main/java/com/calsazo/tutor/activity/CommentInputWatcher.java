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

	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	/**
	 * Refreshes the send button state on every text change.
	 */
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		this.activity.updateSendButton();
	}
}
