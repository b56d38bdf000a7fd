/*
 * Grade picker: tapping any of the eight grade buttons sends that button's text as edu_grade
 * through UserApi.updatePersonalInfo. The response goes to GradeSettingResponseListener along with
 * the chosen name.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calsazo.tutor.request.UserApi;
import com.loopj.android.http.RequestParams;

public class GradeMenuActivity extends Activity implements View.OnClickListener {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The layout and listeners are set up before super.onCreate.
    setContentView(R.layout.activity_grade_menu);
    findViewById(R.id.choose_grade).setOnClickListener(this);
    findViewById(R.id.grade_item_1).setOnClickListener(this);
    findViewById(R.id.grade_item_2).setOnClickListener(this);
    findViewById(R.id.grade_item_3).setOnClickListener(this);
    findViewById(R.id.grade_item_4).setOnClickListener(this);
    findViewById(R.id.grade_item_5).setOnClickListener(this);
    findViewById(R.id.grade_item_6).setOnClickListener(this);
    findViewById(R.id.grade_item_7).setOnClickListener(this);

    super.onCreate(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.grade_item_1:
      case R.id.grade_item_2:
      case R.id.grade_item_3:
      case R.id.grade_item_4:
      case R.id.grade_item_5:
      case R.id.grade_item_6:
      case R.id.grade_item_7:
      case R.id.choose_grade:
        // Every id in these cases must be a Button, because its label is the grade value that gets
        // sent.
        Button btnSender = (Button)v;
        final CharSequence gradeName = btnSender.getText();
        UserApi userApi = new UserApi(this);
        // The label must be a plain String; the cast throws ClassCastException on any other
        // CharSequence type, such as styled text.
        userApi.setListener(new GradeSettingResponseListener(this, (String) gradeName));
        RequestParams params = new RequestParams();
        // The same label goes to the server under edu_grade and to the listener.
        params.put("edu_grade", gradeName.toString());
        userApi.updatePersonalInfo(params);
        break;
    }
  }
}
