/*
 * Lets the signed-in user edit their profile: the account name, grade, area and school. onCreate
 * binds the rows and keeps the submit button grey and unclickable. The grade row opens a grid
 * dialog, and gradeIndex keeps its selection between openings. The area and school rows start
 * other activities, whose answers come back through onActivityResult. An area answer is saved to
 * userInfo and sent to the server at once, a school answer triggers loadUserInfo, and either one
 * turns the submit button on. Submit sends only the text of the account field through UserApi.
 */
package com.calsazo.tutor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.GradeAdapter;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置年级页面
 */
public class PersonSetMsgActivity extends BaseFragmentActivity implements
		View.OnClickListener {
    // 账号
	EditText accountInput;
	// 年级
	TextView gradeText;
	private TextView areaText;
	private TextView schoolText;
	private RelativeLayout gradeLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout schoolLayout;
	Button submitButton;
	String gradeName;
	
	// 记住年级选中项
	int gradeIndex = -1;
	int pendingIndex = -1;
	GradeAdapter gradeAdapter;
	UserInfo userInfo = new UserInfo();
	JSONObject accountJson;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_set_msg_activity);
		
		// The grade dialog reads this list each time it opens, so when the cached list is empty a
		// fetch is started here, ahead of the first dialog.
		if (LoginUtil.getGradeList(this).size() <= 0) {
			EDUApplication.getInstance().fetchData(0);
		}
		accountInput = (EditText) findViewById(R.id.et_user_name);
		gradeText = (TextView) findViewById(R.id.tv_grade);
		areaText = (TextView) findViewById(R.id.tv_area);
		schoolText = (TextView) findViewById(R.id.tv_school);
		submitButton = (Button) findViewById(R.id.btn_submit);
		gradeLayout = (RelativeLayout) findViewById(R.id.rl_grade);
		areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
		schoolLayout = (RelativeLayout) findViewById(R.id.rl_school);
		submitButton.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		accountInput.addTextChangedListener(new PersonSetMsgTextWatcher(this));
		// Submit starts disabled and grey; onActivityResult enables it and swaps the background
		// once an area or school result arrives.
		submitButton.setClickable(false);
		submitButton.setBackgroundResource(R.drawable.bg_submit_msg_grey);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_grade:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = getLayoutInflater().inflate(R.layout.grade_dialog, null);
			builder.setView(view);
			// show() returns the dialog, which the cancel and confirm listeners below receive so
			// they can close it.
			final AlertDialog dialog = builder.show();

			final GridView gradeGrid = (GridView) view
					.findViewById(R.id.grade_gridview);
			TextView clearTv = (TextView) view.findViewById(R.id.textClear); // 取消
			TextView confirmTv = (TextView) view.findViewById(R.id.textConfirm);// 确定
			ArrayList<GradeItem> list = LoginUtil.getGradeList(this);
			gradeAdapter = new GradeAdapter(this);
			gradeAdapter.addGrades(list);
			gradeGrid.setAdapter(gradeAdapter);
			
			// On the first opening the selection comes from the saved profile by matching grade
			// names, e.g. names [A, B, C] with saved grade B give gradeIndex 1. When nothing
			// matches, gradeIndex stays -1, so the search runs again on the next opening, and
			// gradeName still takes the saved string.
			if (gradeIndex == -1) {
				UserInfo info = UserPrefs.getUserInfo(this);
				String savedGrade = "";
				if (info != null) {
					savedGrade = info.getEdu_grade();
				}
				if (!TextUtils.isEmpty(savedGrade)) {
					for (int i = 0, size = list.size(); i < size; i++) {
						GradeItem item = list.get(i);
						if (item.name != null && item.name.equals(savedGrade)) {
							gradeIndex = i;
							break;
						}
					}
				} else {
					gradeIndex = -1;
				}
				gradeAdapter.setSelectedPosition(gradeIndex);
				gradeName = savedGrade;
			} else {
				gradeAdapter.setSelectedPosition(gradeIndex);
				gradeName = list.get(gradeIndex).name;
			}
			// The tap listener receives the same list instance that the adapter shows.
			gradeGrid.setOnItemClickListener(new PersonSetMsgGradeClickListener(this, list));

			clearTv.setOnClickListener(new PersonSetMsgClearClickListener(this,
					dialog));// 取消按钮
			confirmTv.setOnClickListener(new GradeConfirmClickListener(this,
					dialog));// 确定按钮

			break;
		
		case R.id.rl_area:// 所在地区
			System.out.println("rl_area"+userInfo.getEdu_area());
			
			Intent areaIntent = new Intent(this, AreaChoiceActivity.class);
			// When account data is present, its "result" object is passed on as a JSON string
			// under account_json; a JSONException is only printed, and the area screen still opens
			// without the extra.
			if(accountJson!=null){
				try {
					areaIntent.putExtra("account_json", ((JSONObject)(accountJson.get("result"))).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Request codes 100 and 20 are passed here, but onActivityResult branches on the
			// result code the child activity returns, not on these.
			startActivityForResult(areaIntent, 100);
			break;
		case R.id.rl_school:// 学校
			Intent schoolIntent = new Intent(this, SelectSchoolActivity.class);
			startActivityForResult(schoolIntent, 20);
			break;
		case R.id.btn_submit:
			RequestParams params = new RequestParams();
			// Only the login name goes into this request.
			params.put("loginname", accountInput.getText().toString());
			UserApi userApi = new UserApi(this);
			userApi.setListener(new FinishOnSuccessCallback(this));
			userApi.updatePersonalInfo(params);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 carries an area choice in four string extras. The two ids go through
		// Integer.parseInt, so a missing or non-numeric id throws NumberFormatException before
		// anything is shown or sent.
		if (resultCode == 100) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String eduPro = extras.getString("edu_province");
				String proAreaId = extras.getString("province_id");
				String eduCity = extras.getString("edu_city");
				String cityAreaId = extras.getString("city_id");
				
				
				userInfo.setProvince_id(Integer.parseInt(proAreaId));
				userInfo.setCity_id(Integer.parseInt(cityAreaId));
				userInfo.setEdu_province(eduPro);
				userInfo.setEdu_city(eduCity);
				
				// The label reads province-city, e.g. extras X and Y show as X-Y.
				areaText.setText(eduPro + "-" + eduCity);
				areaText.setTextColor(getResources().getColor(R.color.gray));
				
				// The area is saved to the server immediately, apart from the submit button.
				RequestParams params = new RequestParams();
				params.put("edu_province", eduPro);
				params.put("province_id", proAreaId);
				params.put("edu_city", eduCity);
				params.put("city_id", cityAreaId);
				UserApi userApi = new UserApi(this);
				userApi.setListener(new CloseOnStatusCallback(this));
				userApi.updatePersonalInfo(params);
				
				submitButton.setClickable(true);
				submitButton.setBackgroundResource(R.drawable.bg_submit_msg);
				
				// Changing the area clears the shown school.
				schoolText.setText("");
			}
		} else if (resultCode == 20) {
			// The school is read back from the stored user info rather than from the intent, and
			// loadUserInfo then refetches the profile from the server.
			UserInfo info = UserPrefs.getUserInfo(this);
			schoolText.setText(info.getEdu_school().toString());
			// 设置颜色
			submitButton.setClickable(true);
			submitButton.setBackgroundResource(R.drawable.bg_submit_msg);
			loadUserInfo();
		}
	}
	
	/**
	 * Title bar setup for the base activity: no back button, the personal center title, no left
	 * icon, and a right button with normal and pressed drawables that finishes the activity.
	 */
	@Override
	public boolean isBackBtnShow() {
		return false;
	}
	
	@Override
	public int titleRes() {
		return R.string.personalcenter;
	}

	@Override
	public int leftBtnRes() {
		return 0;
	}
	
	@Override
	public int rightBtnRes() {
		return R.drawable.exit_msg_set;
	}
	
	@Override
	public int rightBtnClickRes() {
		return R.drawable.exit_msg_set_press;
	}
	
	@Override
	public void onLeftClicked() {
	}
	
	@Override
	public void onRightClicked() {
		finish(); // 退出
	}

	/**
	 * Starts an asynchronous profile fetch; the response goes to PersonSetMsgUserInfoCallback,
	 * which is given this activity.
	 */
	public final void loadUserInfo() {
		UserApi userApi = new UserApi(this);
		userApi.setListener(new PersonSetMsgUserInfoCallback(this));
		userApi.fetchPersonalInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
