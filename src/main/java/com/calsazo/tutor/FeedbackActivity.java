/*
 * Collects feedback text and optional contact details and sends them through UserApi when the
 * submit button is tapped, showing a toast instead when the feedback is blank.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.util.ViewUtils;

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

  EditText contentInput;
  private EditText contactInput;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so its views already exist while the base class
    // initializes.
    setContentView(R.layout.activity_feedback);
    super.onCreate(savedInstanceState);
    findViewById(R.id.button_submit).setOnClickListener(this);
    contentInput = (EditText) findViewById(R.id.edit_feedback);
    contactInput = (EditText) findViewById(R.id.edit_user_info);
  }

  @Override
  public int titleRes() {
    return R.string.feedback_title;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button_submit:
        Editable content = contentInput.getText();
        Editable contact = contactInput.getText();
        String strContent = "";
        String strContact = "";
        // A null Editable is treated as an empty string, so the checks below never see null.
        if (content != null) {
          strContent = content.toString();
        }
        if (contact != null) {
          strContact = contact.toString();
        }
        // Whitespace does not count as content: "   " trims to length 0 and shows the warning
        // toast instead of sending.
        if (strContent.trim().length() != 0) {
          UserApi userApi = new UserApi(this);
          // The response is handled by FeedbackResponseListener, which holds this activity.
          userApi.setListener(new FeedbackResponseListener(this));
          userApi.submitFeedback(strContent, strContact);
        } else {
          //show warning toast
          ViewUtils.showToast((Context) this, "您还没有输入反馈哦，请写上您宝贵的意见吧");
        }
        break;
    }
  }
}
