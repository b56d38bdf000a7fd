/*
 * Lets the user pick a school grade and then shows the exercise subjects available for it as a
 * grid of icons. onResumeView checks the stored user info: without a usable grade it shows the
 * grade picker, and otherwise it asks TopicApi for the user's grade id, which onSuccess chains
 * into a SubjectApi request whose subject ids become icons. Picking a grade, from the buttons or
 * the name grid, goes through loadSubjectsForGrade, which updates the header, may save the grade
 * to the server and requests subjects. All requests share onSuccess, which tells replies apart by
 * model type, and onFailure, which swaps in the error layout.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.account.store.UserInfoStore;
import com.calsazo.tutor.ExerciseSubjectListActivity;
import com.calsazo.tutor.MyExerciseActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.ImageListAdapter;
import com.calsazo.tutor.adapter.StringListAdapter;
import com.calsazo.tutor.model.CircleSubjectMode;
import com.calsazo.tutor.model.GradeIdMode;
import com.calsazo.tutor.model.GradeMode;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.SubjectApi;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.FrameFragment;

import java.util.ArrayList;

public class ExerciseSubjectFragment extends FrameFragment implements
																													
																													View.OnClickListener,
																													AdapterView.OnItemClickListener, ApiListener {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 全局的View
	 */
	private View rootView = null;

	TextView gradeLabel;

	private GridView subjectGrid;
	/**
	 * Draws subjectIconList, the drawable ids matched from the last subject reply.
	 */
	private ImageListAdapter subjectIconAdapter;
	private GridView gradeNameGrid;
	/**
	 * Shows gradeNamesArray in order; onItemClick turns the tapped position into a grade id.
	 */
	private StringListAdapter gradeNameAdapter;
	/**
	 * 选择年级布局
	 */
	private RelativeLayout gradePickLayout;

	/**
	 * 学科内容列表布局
	 */
	private RelativeLayout subjectContentLayout;

	/**
	 * 异常布局 无网络、无数据
	 */
	private RelativeLayout errorLayout;


	/**
	 * 异常显示Hint信息
	 */
	private TextView hintText;
	/**
	 * 更换年级按钮
	 */
	private Button changeGradeButton;

	/**
	 * 我的习题按钮
	 */
	private Button myExerciseButton;

	/**
	 * 年级ID
	 */
	int gradeId;

	/**
	 * 学科图片资源列表
	 */
	int[] subjectIcons = new int[] {
		R.drawable.subject_yuwen_bg, R.drawable.subject_shuxue_bg,
		R.drawable.subject_yingyu_bg, R.drawable.subject_wuli_bg,
		R.drawable.subject_huaxue_bg, R.drawable.subject_shengwu_bg,
		R.drawable.subject_zhengzhi_bg, R.drawable.subject_dili_bg,
		R.drawable.subject_lishi_bg };
	/**
	 * 年级按钮
	 */
	private Button[] gradeButtons = new Button[12];
	/**
	 * 年级按钮资源ID
	 */
	private int[] gradeButtonIds = new int[] { R.id.grade_sanshang_button,
		R.id.grade_ershang_button, R.id.grade_yishang_button,
		R.id.grade_sanxia_button, R.id.grade_erxia_button,
		R.id.grade_yixia_button, R.id.grade_liuxiaxue_button,
		R.id.grade_wuxiaxue_button, R.id.grade_sixiaxue_button,
		R.id.grade_sanxiaxue_button, R.id.grade_erxiaxue_button,
		R.id.grade_yixiaxue_button };
	/**
	 * 年级ID
	 */
	private int[] gradeIds = new int[] { 12, 11, 10, 9, 8, 7,6,5,4,3,2,1 };

	/**
	 * 年级名称
	 */
	private String[] gradeNamesArray = new String[] { "高三", "高二", "高一",
		"初三", "初二", "初一", "六年级","五年级","四年级","三年级","二年级","一年级" };

	/**
	 * 年级名称列表
	 */
	private ArrayList<String> gradeNameList;

	/**
	 * 学科图片资源列表
	 */
	ArrayList subjectIconList = new ArrayList();

	/**
	 * Grade name used in the header and in the empty-list hint; it is replaced from user info in
	 * createContentView and on each pick.
	 */
	String currentGrade = "高三";
	
	/**
	 * Timestamps for the two chained requests, the grade-id call and then the subject call; each
	 * gap is logged in onSuccess.
	 */
	private long requestStartTime=0L;
	private long requestEndTime=0L;

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		this.context = this.getActivity();

		rootView = inflater.inflate(R.layout.fragment_exercise_subject, null);

		gradePickLayout = (RelativeLayout) rootView.findViewById(R.id.grade_pick_layout);
		subjectContentLayout = (RelativeLayout) rootView.findViewById(R.id.subject_content_layout);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
		subjectGrid = (GridView) rootView.findViewById(R.id.subjectGrid);
		gradeNameGrid = (GridView) rootView.findViewById(R.id.gradeNameGrid);
		changeGradeButton = (Button) rootView.findViewById(R.id.changeGradeButton);
		myExerciseButton = (Button) rootView.findViewById(R.id.my_exercise_button);
		gradeLabel = (TextView) rootView.findViewById(R.id.gradeLabel);
		hintText = (TextView) rootView.findViewById(R.id.hintText);
		changeGradeButton.setOnClickListener(this);
		myExerciseButton.setOnClickListener(this);
		// The stored user info supplies the header grade before any request runs.
		UserInfo userInfo = UserPrefs.getUserInfo(context);

		currentGrade = userInfo.getEdu_grade();
		gradeLabel.setText(currentGrade);

		subjectIconAdapter = new ImageListAdapter(context, subjectIconList);
		// A transparent selector removes the grid's default press highlight.
		subjectGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		subjectGrid.setAdapter(subjectIconAdapter);
		// Subject icon taps go to a GradeItemClickListener holding this fragment, while grade name
		// taps come back to onItemClick.
		subjectGrid.setOnItemClickListener(new GradeItemClickListener(this));

		gradeNameList = new ArrayList<String>();
		for (String name : gradeNamesArray) {
			gradeNameList.add(name);
		}

		gradeNameAdapter = new StringListAdapter(context, gradeNameList);
		gradeNameGrid.setAdapter(gradeNameAdapter);
		gradeNameGrid.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	protected final void loadData() {

	}
	
	/**
	 * The stored-grade test runs on every resume: a true result from com.tencent.c.q.e on the
	 * grade name, or a grade id of -1 or 37, shows the picker; otherwise the two-step grade id and
	 * subject load starts.
	 */
	@Override
	public final void onResumeView() {
		// 没有有效年级时展示年级选择列表
		if (com.tencent.c.q.e(UserPrefs.getUserInfo(context).getEdu_grade()) 
				|| UserPrefs.getUserInfo(context).getEdu_grade_id() == -1 || UserPrefs.getUserInfo(context).getEdu_grade_id() == 37) {
			gradePickLayout.setVisibility(View.VISIBLE);
			subjectContentLayout.setVisibility(View.GONE);
		} else {
			gradePickLayout.setVisibility(View.GONE);
			subjectContentLayout.setVisibility(View.VISIBLE);
			// 请求用户年级id
			requestStartTime=System.currentTimeMillis();
			TopicApi topicApi = new TopicApi(context);
			topicApi.setListener(this);
			topicApi.loadUserGradeId();
		}
	}

	@Override
	public final void onSuccess(Object result) {
		// All three APIs report to this one listener, so replies are told apart by their type.
		if (result instanceof GradeIdMode) {
			GradeIdMode model = (GradeIdMode) result;
			// The server's grade id replaces any id picked earlier and drives the subject request.
			gradeId = model.result.edu_grade_id;
			// 请求学科
			requestEndTime=System.currentTimeMillis();
			Logger.e("", "first last time is "+(requestEndTime-requestStartTime));
			// The end time becomes the next start, so the second log measures only the subject
			// request.
			requestStartTime=requestEndTime;
			requestSubjects(gradeId);
		} else if (result instanceof CircleSubjectMode) {
			requestEndTime=System.currentTimeMillis();
			Logger.e("", "second last time is "+(requestEndTime-requestStartTime));
			CircleSubjectMode model = (CircleSubjectMode) result;
			// With no subjects the grid is emptied and the hint names the grade, e.g.
			// 很遗憾，暂时没有高三习题集 for 高三.
			if (model.result == null || model.result.size() == 0) {
				subjectIconList.clear();
				subjectIconAdapter.setImages(subjectIconList);
				subjectIconAdapter.notifyDataSetChanged();
				hintText.setText("很遗憾，暂时没有" + currentGrade + "习题集");
				errorLayout.setVisibility(View.VISIBLE);
			} else {
				errorLayout.setVisibility(View.GONE);
				subjectIconList.clear();
				// Each subject_id is matched to subjectIcons by position: id 1 takes index 0 and
				// id 9 takes index 8, an id outside 1 to 9 adds no icon, and the reply's order is
				// kept.
				for (int i = 0; i < model.result.size(); i++) {
					for (int j = 0; j < subjectIcons.length; j++) {
						if (j == model.result.get(i).subject_id - 1) {
							subjectIconList.add(subjectIcons[j]);
						}
					}
				}
				subjectIconAdapter.setImages(subjectIconList);
				subjectIconAdapter.notifyDataSetChanged();
			}
		} else if (result instanceof GradeMode) {
			GradeMode model = (GradeMode) result;
			// A grade reply that has a name is written into the stored user info, so later resume
			// checks read the new name and id.
			if (model.result.edu_grade != null) {
				UserInfo userInfo = UserPrefs.getUserInfo(context);
				userInfo.setEdu_grade(model.result.edu_grade);
				userInfo.setEdu_grade_id(model.result.edu_grade_id);
				UserInfoStore.save(context, userInfo);
				UserInfoStore.save(context, userInfo);
			}

		}
	}

	/**
	 * 异常处理：无网络
	 */
	@Override
	public final void onFailure(Object reason) {
		// A failure from any of the APIs hides both the picker and the subject content.
		gradePickLayout.setVisibility(View.GONE);
		subjectContentLayout.setVisibility(View.GONE);
		hintText.setText("网络不给力，请稍后重试");
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared by the grade buttons and the name grid. It shows the content view, updates the header
	 * on the UI thread through SubjectUpdateRunnable, stores the id and then requests subjects.
	 */
	private void loadSubjectsForGrade(int gradeId, String currentGrade) {
		gradePickLayout.setVisibility(View.GONE);
		subjectContentLayout.setVisibility(View.VISIBLE);
		// 更新头部文本
		getActivity().runOnUiThread(new SubjectUpdateRunnable(this,currentGrade));
		this.gradeId = gradeId;
		// 记录用户修改的年级id
		if (com.tencent.c.q.e(UserPrefs.getUserInfo(context).getEdu_grade()) 
				|| UserPrefs.getUserInfo(context).getEdu_grade_id() == -1 || UserPrefs.getUserInfo(context).getEdu_grade_id() == 37) {
			TopicApi topicApi = new TopicApi(context);
			topicApi.setListener(this);
			topicApi.modifyUserGrade(this.gradeId);
		}
		// 请求学科
		requestSubjects(this.gradeId);
	}

	private void requestSubjects(int gradeId) {
		SubjectApi subjectApi = new SubjectApi(context);
		subjectApi.setListener(this);
		subjectApi.loadSubjectList(gradeId);
	}

	/**
	 * The grade buttons map to fixed ids, from 高三 at 12 down to 一年级 at 1, the same order as
	 * gradeIds.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeGradeButton:
			// Only swaps the layouts; the old subject icons stay until a new grade is picked.
			gradePickLayout.setVisibility(View.VISIBLE);
			subjectContentLayout.setVisibility(View.GONE);
			break;

		case R.id.my_exercise_button:
			startActivity(new Intent(getActivity(), MyExerciseActivity.class));
			break;

			// 高三
		case R.id.grade_sanshang_button:
			currentGrade = "高三";
			loadSubjectsForGrade(12, currentGrade);
			break;
			// 高二
		case R.id.grade_ershang_button:
			currentGrade = "高二";
			loadSubjectsForGrade(11, currentGrade);
			break;
			// 高一
		case R.id.grade_yishang_button:
			currentGrade = "高一";
			loadSubjectsForGrade(10, currentGrade);
			break;
			// 初三
		case R.id.grade_sanxia_button:
			currentGrade = "初三";
			loadSubjectsForGrade(9, currentGrade);
			break;
			// 初二
		case R.id.grade_erxia_button:
			currentGrade = "初二";
			loadSubjectsForGrade(8, currentGrade);
			break;
			// 初一
		case R.id.grade_yixia_button:
			currentGrade = "初一";
			loadSubjectsForGrade(7, currentGrade);
			break;
			
			// 六年级
		case R.id.grade_liuxiaxue_button:
			currentGrade = "六年级";
			loadSubjectsForGrade(6, currentGrade);
			break;
			// 五年级
		case R.id.grade_wuxiaxue_button:
			currentGrade = "五年级";
			loadSubjectsForGrade(5, currentGrade);
			break;
			// 四年级
		case R.id.grade_sixiaxue_button:
			currentGrade = "四年级";
			loadSubjectsForGrade(4, currentGrade);
			break;
			// 三年级
		case R.id.grade_sanxiaxue_button:
			currentGrade = "三年级";
			loadSubjectsForGrade(3, currentGrade);
			break;
			// 二年级
		case R.id.grade_erxiaxue_button:
			currentGrade = "二年级";
			loadSubjectsForGrade(2, currentGrade);
			break;
			// 一年级
		case R.id.grade_yixiaxue_button:
			currentGrade = "一年级";
			loadSubjectsForGrade(1, currentGrade);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Names run from 高三 down to 一年级, so the id is the array length minus the position:
		// position 0 gives 12 - 0 = 12 for 高三, and position 11 gives 1 for 一年级.
		currentGrade = gradeNamesArray[position];
		loadSubjectsForGrade(gradeNamesArray.length - position,currentGrade);
	}

	/**
	 * 打开所选学科的习题列表
	 */
	final void openSubjectList(String subject, int subjectId, String grade, int gradeId) {
		// Both display names and numeric ids go into the bundle, as strings and ints under
		// separate keys.
		Intent intent = new Intent(getActivity(), ExerciseSubjectListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("grade", grade);
		bundle.putInt("subjectId", subjectId);
		bundle.putString("subject", subject);
		bundle.putInt("gradeId", gradeId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
