/*
 * After each edit to VideoCommentActivity's comment input, it resets the reply context when the
 * text is blank and switches the send button between its enabled and disabled looks.
 */
package com.calsazo.tutor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.calsazo.tutor.R;

final class CommentTextWatcher implements TextWatcher
{
	final VideoCommentActivity activity;

	CommentTextWatcher(VideoCommentActivity activity)
	{
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s)
	{
		// Blank or whitespace-only text empties extraText and puts back the default hint, so
		// clearing the box drops whatever extraText held.
		if ((s != null) && (TextUtils.isEmpty(s.toString().trim())))
		{
			this.activity.extraText = "";
			this.activity.commentInput.setHint("我来说一下...");
		}
		// Reads commentInput itself, so the send button is enabled only when the trimmed text is
		// non-empty, even if s is null.
		if (this.activity.commentInput.getText().toString().trim().length() > 0)
		{
			// Non-blank text makes the button clickable, with the enabled colours and background.
			this.activity.sendButton.setClickable(true);
			this.activity.sendButton.setTextColor(this.activity.getResources().getColorStateList(R.color.submit_text_enabled));
			this.activity.sendButton.setBackgroundResource(R.drawable.btn_submit_enabled);
			return;
		}
		// Blank text gives the disabled state: not clickable, with the disabled background and
		// text colour.
		this.activity.sendButton.setClickable(false);
		this.activity.sendButton.setBackgroundResource(R.drawable.btn_submit_disabled);
		this.activity.sendButton.setTextColor(this.activity.getResources().getColorStateList(R.color.submit_text_disabled_state));
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
