/*
 * Shows seven notification switches and saves each change to the server. onCreate loads the cached
 * user info and binds every switch row, setting its label, description and starting state. A
 * toggle calls saveSysConfig with a type code and "1" or "0". When the save fails, the switch is
 * flipped back; when it succeeds, the personal info is fetched again through a
 * MessageNotifyCallback.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.UserApi;

import org.jivesoftware.smack.util.StringUtils;

public class MessageNotifyActivity extends BaseFragmentActivity implements
	CompoundButton.OnCheckedChangeListener, ApiListener {

    /**
     * Cached profile; it may be null, and then every switch starts unchecked.
     */
    private UserInfo userInfo;

    private UserApi userApi;

    /**
     * The switch whose save request is pending, kept so onFailure can undo it.
     */
    private CompoundButton lastToggled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.message_notify_layout);

	userInfo = UserPrefs.getUserInfo(this);
	userApi = new UserApi(this);
	userApi.setListener(this);

	bindSwitch(R.id.notify_lesson_reminder);
	bindSwitch(R.id.notify_operation);
	bindSwitch(R.id.notify_hottopic);
	bindSwitch(R.id.notify_topic_reply);
	bindSwitch(R.id.notify_ta_replyed);
	bindSwitch(R.id.notify_ta_answered);
	bindSwitch(R.id.notify_communication);
    }

    /**
     * Expects the row layout to contain switchBtn, title and dislpgue children. An id outside the
     * seven cases keeps its texts and starts unchecked.
     */
    private void bindSwitch(int id) {
	boolean isOpen = false;
	RelativeLayout layout = (RelativeLayout) findViewById(id);
	ToggleButton toggleButton = (ToggleButton) layout
		.findViewById(R.id.switchBtn);
	TextView textView = (TextView) layout.findViewById(R.id.title);
	TextView descText = (TextView) layout.findViewById(R.id.dislpgue);

	switch (id) {
	    case R.id.notify_lesson_reminder:
		textView.setText(R.string.notify_lesson_reminder);
		descText.setText(R.string.notify_lesson_reminder_dis);
		if (userInfo != null) {
		    isOpen = userInfo.isQuestion_answer_voice_config();
		}
		break;
	    case R.id.notify_operation:
		textView.setText(R.string.notify_operation);
		descText.setText(R.string.notify_operation_dis);
		if (userInfo != null) {
		    isOpen = userInfo.isOperation_push_config();
		}
		break;
	    case R.id.notify_hottopic:
		textView.setText(R.string.notify_hottopic);
		descText.setText(R.string.notify_hottopic_dis);
		if (userInfo != null) {
		    isOpen = userInfo.isHottopic_push_config();
		}
		break;
	    case R.id.notify_topic_reply:
		textView.setText(R.string.notify_topic_reply);
		descText.setText(R.string.notify_topic_reply_dis);
		if (userInfo != null) {
		    isOpen = userInfo.isMy_entertopic_msg_config();
		}
		break;
	    case R.id.notify_ta_replyed:
		textView.setText(R.string.notify_ta_replyed);
		descText.setText(R.string.notify_ta_replyed_dis);
		if (userInfo != null) {
		    isOpen = userInfo.isMy_answer_msg_config();
		}

		break;
	    case R.id.notify_ta_answered:
		textView.setText(R.string.notify_ta_answered);
		descText.setText(R.string.notify_ta_answered_dis);
		if (userInfo != null) {
		    isOpen = userInfo.isMy_ask_msg_config();
		}
		break;
	    case R.id.notify_communication:
		textView.setText(R.string.notify_communication);
		descText.setText(R.string.notify_communication_dis);
		if (userInfo != null) {
		    isOpen = userInfo.isCommunication_msg_config();
		}
		break;
	    default:
		break;
	}
	// When logged out, the switch gets the disabled drawable and cannot be clicked, and its saved
	// state is not shown.
	if (!UserPrefs.isLoggedIn(getApplicationContext())){
		toggleButton.setButtonDrawable(R.drawable.switch_button_disable);
		toggleButton.setClickable(false);
	} else {
		toggleButton.setChecked(isOpen);
	}
	// The listener is attached after setChecked, so setting the starting state does not send a
	// save request.
	toggleButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// The type code is chosen from the parent row's id. For example, turning the hot-topic switch
	// on calls saveSysConfig("4", "1").
	RelativeLayout parentView = (RelativeLayout) buttonView.getParent();
	String type = "";
	switch (parentView.getId()) {
	    case R.id.notify_lesson_reminder:
		type = "2";
		break;
	    case R.id.notify_operation:
		type = "3";
		break;
	    case R.id.notify_hottopic:
		type = "4";
		break;
	    case R.id.notify_topic_reply:
		type = "5";
		break;
	    case R.id.notify_ta_answered:
		type = "7";
		break;
	    case R.id.notify_ta_replyed:
		type = "6";
		break;
	    case R.id.notify_communication:
		type = "8";
		break;
	    default:
		break;
	}
	// A parent id that is not one of the seven rows leaves type empty, and no request is sent.
	if (StringUtils.isNotEmpty(type)) {
	    lastToggled = buttonView;
	    userApi.saveSysConfig(type, isChecked ? "1" : "0");
	}

    }

    @Override
    public int titleRes() {
	return R.string.notify_config;
    }

    @Override
    public final void onSuccess(Object object) {
	UserApi infoApi = new UserApi(this);
	infoApi.setListener(new MessageNotifyCallback(this));
	Boolean.valueOf(true);
	infoApi.fetchPersonalInfo();
    }

    @Override
    public final void onFailure(Object error) {
	// The listener is taken off while the switch is flipped back, so the revert does not send
	// another save; it is put back afterwards.
	if (lastToggled != null) {
	    lastToggled.setOnCheckedChangeListener(null);
	    lastToggled.setChecked(!lastToggled.isChecked());
	    lastToggled.setOnCheckedChangeListener(this);
	}
	Toast.makeText(this, R.string.network_request_error, Toast.LENGTH_SHORT).show();
    }
}
