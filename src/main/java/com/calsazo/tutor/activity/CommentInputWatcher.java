/*
 * Text watcher that has DynamicTeacherDetailActivity re-check its send button on every change to
 * the input; the before and after hooks do nothing.
 */
package com.calsazo.tutor.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentInputWatcher implements TextWatcher
{
	final DynamicTeacherDetailActivity activity;

	CommentInputWatcher(DynamicTeacherDetailActivity activity)
	{
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s)
	{
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Runs on each edit, so the button follows the text as it is typed.
		this.activity.updateSendButton();
	}
}
