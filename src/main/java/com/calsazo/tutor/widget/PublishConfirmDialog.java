/*
 * Non-cancelable confirmation dialog with a toggle row and a submit button. Submitting with the
 * toggle off sends a DynamicApi request for the question and image, then closes; with the toggle
 * on it only closes. The dialog is its own click and API listener and reports the request outcome
 * with a toast.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.util.ViewUtils;

public final class PublishConfirmDialog extends Dialog implements View.OnClickListener, ApiListener {
	private Context context;
	private String titleText;
	private String messageText;
	private TextView titleView;
	private TextView contentView;
	private ImageView checkIcon;
	private TextView submitButton;
	private PublishListener listener;
	/**
	 * Starts false and flips on each tap of the toggle row; it decides whether submit sends the
	 * request.
	 */
	private boolean checked = false;
	private LinearLayout toggleLayout;
	private int questionId;
	private String imageId;

	public PublishConfirmDialog(Context context, int questionId, String imageId, String titleText, String messageText, PublishListener listener) {
		super(context, R.style.News_dialogstyle);
		this.context = context;
		this.questionId = questionId;
		this.imageId = imageId;
		this.titleText = titleText;
		this.messageText = messageText;
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.publish_question_dialog);
		// Neither the back key nor an outside touch closes the dialog, so the submit button is the
		// only way out.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		checkIcon = (ImageView) findViewById(R.id.checkbox_image);
		toggleLayout = (LinearLayout) findViewById(R.id.toggle_layout);
		toggleLayout.setOnClickListener(this);

		submitButton = (TextView) findViewById(R.id.update_btn);
		submitButton.setOnClickListener(this);

		titleView.setText(titleText);
		contentView.setText(messageText);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.toggle_layout:
				// The checked state shows confirm_select1x and the unchecked state shows
				// edit_confirm_selecte.
				if (!checked) {
					checked = true;
					checkIcon.setImageResource(R.drawable.confirm_select1x);
				} else {
					checked = false;
					checkIcon.setImageResource(R.drawable.edit_confirm_selecte);
				}
				break;
			case R.id.update_btn:
				if (checked) {
					this.dismiss();
				} else {
					// The int questionId becomes a string by concatenation, for example 42 becomes
					// "42".
					DynamicApi dynamicApi = new DynamicApi(context, 0);
					dynamicApi.setListener(this);
					dynamicApi.request("" + questionId, imageId, "");
					// The dialog closes without waiting for the response; the callbacks below use
					// only the stored context, so they still show their toast afterwards.
					this.dismiss();
				}
				break;
		}
	}

	@Override
	public final void onSuccess(Object object) {
		// Shows "publish succeeded"; onFailure shows "publish failed".
		ViewUtils.showToast(context, "发布成功");
	}

	@Override
	public final void onFailure(Object object) {
		ViewUtils.showToast(context, "发布失败");
	}
}
