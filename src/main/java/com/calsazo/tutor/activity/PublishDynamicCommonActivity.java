/*
 * Lets the user post an optional status after following a teacher, buying an exercise set or
 * adding a friend; the "item_type" extra chooses the case. onCreate() labels the title, publish
 * button and save hint for item types 52, 53 and 54. Publishing sends the type, "item_id" and
 * trimmed text through DynamicApi, with this activity as the listener. Cancel and the back key
 * both post FriendAddedEvent and close; a successful publish closes and posts that event only for
 * type 54.
 */
package com.calsazo.tutor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.event.FriendAddedEvent;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

public class PublishDynamicCommonActivity extends BaseFragmentActivity implements View.OnClickListener, ApiListener {

	/**
	 * These are static, so every instance shares the values last read in onCreate, and the API
	 * callbacks read them after the reply arrives.
	 */
	private static int itemType;
	private static String itemId;

	private TextView saveHintText;
	private Button   publishButton;
	private Button   cancelButton;
	EditText contentInput;
	TextView countText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_dynamic_common);
		itemId = getIntent().getStringExtra("item_id");
		// A missing extra defaults to 1, which matches none of the cases below, so the layout's
		// own texts stay.
		itemType = getIntent().getIntExtra("item_type", 1);
		saveHintText = (TextView) findViewById(R.id.activity_common_dynamic_save_hint);
		publishButton = (Button) findViewById(R.id.activity_publish_dynamic_publis);
		publishButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.activity_publish_dynamic_cancel);
		cancelButton.setOnClickListener(this);
		contentInput = (EditText) findViewById(R.id.activity_publish_dynamic_content_input);
		countText = (TextView) findViewById(R.id.activity_publish_dynamic_word_count);

		switch (itemType) {
			case 52:
				setTitleStr("关注成功");
				publishButton.setText("发布动态，让小伙伴们认识他");
				saveHintText.setText("保存到“学习圈-我的老师”");
				break;
			case 53:
				setTitleStr("购买成功");
				publishButton.setText("发布动态，炫耀一下你买了习题集");
				saveHintText.setText("保存到“讲解宝典”");
				break;
			case 54:
				setTitleStr("加好友成功");
				publishButton.setText("发布动态，让小伙伴们认识他");
				saveHintText.setText("保存到“学习圈-好友”");
				break;
		}
		contentInput.addTextChangedListener(new ContentTextWatcher(this));
		// The counter starts at zero out of a displayed limit of 60.
		countText.setText(Html.fromHtml("<font color='#3689d5'>0</font>/60"));
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped, so a double tap does not send the post or the event
		// twice.
		if(LoginUtil.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
			case R.id.activity_publish_dynamic_cancel:
				postAndFinish();
				break;
			case R.id.activity_publish_dynamic_publis:
				DynamicApi api = new DynamicApi(this, 0);
				api.setListener(this);
				api.publish("" + itemType, itemId, contentInput.getText().toString().trim());
				break;
		}
	}

	@Override
	public int leftBtnRes() {
		return 0;
	}

	@Override
	public boolean isBackBtnShow() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and treated like cancel, so FriendAddedEvent is posted on this
		// path too.
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			postAndFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void postAndFinish() {
		de.greenrobot.event.EventBus.getDefault().post(new FriendAddedEvent());
		finish();
	}

	@Override
	public final void onSuccess(Object value) {

		ViewUtils.showToast((Context) this, "发布成功");
		finish();
		// Only the add-friend case, 54, posts FriendAddedEvent; for 52 and 53, success posts no
		// event.
		switch (itemType) {

			case 54:
				de.greenrobot.event.EventBus.getDefault().post(new FriendAddedEvent());
				break;
			default:
				break;
		}
	}

	@Override
	public final void onFailure(Object value) {
		// A null failure value shows no message.
		if (value != null)
			ViewUtils.showToast((Context) this, value.toString());
	}
}
