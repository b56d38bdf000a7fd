/*
 * Hosts a teacher list under a two-tab filter bar: one tab opens a sort-order dropdown, and the
 * other opens a grade-and-subject picker. createContentView resets the saved grade and subject to
 * the "all" entries, fetches the grade or subject lists when the cached ones are empty, and adds a
 * child TeacherFragment to the wrapper container. The picker reports each choice through the
 * SelectListener callbacks, which only store it. onConfirm persists the choices to UserPrefs,
 * relabels the subject tab and asks TeacherRequest for page 1, with the reply delivered to the
 * child. setListener must run before createContentView, because the child receives the callback
 * only there.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.SubjectItem;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.CourseSelectPopup;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.SelectListener;
import com.calsazo.tutor.widget.GradePopupWindow;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

public class ExtendedTeacherFragment extends FrameFragment
		implements View.OnClickListener, SelectListener {

	/**
	 * These are static, so every instance's createContentView overwrites them with the current
	 * resource strings. onConfirm compares against them, so it relies on createContentView having
	 * run first.
	 */
	public static String defaultLabel;
	public static String defaultGradeLabel;
	public static String defaultSubjectLabel;
	String gradeName;
	String subjectName;
	TextView subjectText;
	TextView sortText;
	/**
	 * Handed to the child TeacherFragment as its data source only once, in createContentView. A
	 * later setListener call does not reach a child that already exists.
	 */
	TeacherListCallback listener;
	ImageView subjectArrow;
	ImageView sortArrow;
	int teacherType;
	private LinearLayout containerLayout;
	private LinearLayout sortLayout;
	private LinearLayout subjectLayout;
	/*
	 * 默认排序规则
	 * sortNames:下拉框显示内容
	 * sortIds:下拉框对应的排序规则id
	 * sortType:排序规则
	 * sortLabel:下拉框当前选中的排序名称
	 */
	String[] sortNames = {"综合排序", "按留言热度从高到低", "按关注人数从高到低", "按老师星级从高到低"};
	/**
	 * These pair by index with sortNames, so item i is (sortIds[i], sortNames[i]). The loop in
	 * onClick walks sortNames.length, so this array must be at least as long.
	 */
	String[] sortIds = {"1", "2", "3", "4"};
	/**
	 * "-1" is saved to UserPrefs together with the "all" labels in createContentView. These fields
	 * hold the pending picker choice until onConfirm saves it.
	 */
	String subjectId = "-1";
	String gradeId = "-1";
	/**
	 * Passed unchanged to requestTeachers in onConfirm and returned by getSortType. sortLabel is
	 * the entry the sort dropdown marks as current.
	 */
	String sortType = "1";
	String sortLabel = "综合排序";
	/**
	 * Created lazily on the first click and kept afterwards, so the popup keeps the items and
	 * label passed on that first click.
	 */
	GradePopupWindow sortPopup = null;
	CourseSelectPopup subjectPopup = null;
	TeacherFragment teacherFragment;
	/**
	 * One handler shared by both popups, so dismissing either one goes through the same object.
	 */
	private PopupWindow.OnDismissListener dismissListener = new DismissHandler(this);

	public static ExtendedTeacherFragment newInstance(int type) {
		ExtendedTeacherFragment fragment = new ExtendedTeacherFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key_teacher_type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_teacher_list, null);

		this.subjectName = this.getResources().getString(R.string.course_all);
		this.gradeName = this.getResources().getString(R.string.grade_all);
		defaultGradeLabel = this.gradeName;
		defaultSubjectLabel = this.subjectName;
		defaultLabel = this.getResources().getString(R.string.common_load_teacher);

		containerLayout = (LinearLayout) contentView.findViewById(R.id.teacher_list_title);
		sortLayout = (LinearLayout) contentView.findViewById(R.id.teacher_list_grade_root);
		sortLayout.setOnClickListener(this);
		sortArrow = (ImageView) contentView.findViewById(R.id.teacher_list_grade_arrow);
		sortText = (TextView) contentView.findViewById(R.id.teacher_list_grade);
		subjectLayout = (LinearLayout) contentView.findViewById(R.id.teacher_list_subject_root);
		subjectLayout.setOnClickListener(this);
		subjectArrow = (ImageView) contentView.findViewById(R.id.teacher_list_subject_arrow);
		subjectText = (TextView) contentView.findViewById(R.id.teacher_list_subject);

		// An empty cache starts a fetch here, so the picker has grade and subject entries to show
		// when it is opened later.
		if (LoginUtil.getGradeItems(this.getActivity()).size() <= 0) {
			TeacherRequest teacherRequest = new TeacherRequest(this.getActivity());
			teacherRequest.requestGradeList();
		}
		if (LoginUtil.getSubjectList(this.getActivity()).size() <= 0) {
			EDUApplication.getInstance().fetchData();
		}
		// Each time the view is built, the saved filter is reset to the "all" grade and subject.
		// showSubjectPopup therefore starts by matching those labels rather than an earlier
		// choice.
		UserPrefs.saveSubjectId(EDUApplication.getInstance(), "-1");
		UserPrefs.saveGradeId(EDUApplication.getInstance(), "-1");
		UserPrefs.saveGradeName(EDUApplication.getInstance(), defaultGradeLabel);
		UserPrefs.saveSubjectName(EDUApplication.getInstance(), defaultSubjectLabel);
		this.subjectText.setText(defaultLabel);

		// The child is added only when arguments are present and the activity is still live;
		// otherwise teacherFragment stays null. It goes through the activity's fragment manager,
		// so R.id.wrapper is looked up in the activity's view hierarchy. commitAllowingStateLoss
		// lets the add go through even after state has been saved.
		if (getArguments() != null && getActivity() != null && !getActivity().isFinishing()) {
			teacherType = getArguments().getInt("key_teacher_type");
			teacherFragment = TeacherFragment.newInstance(teacherType);
			teacherFragment.setDataSource(listener);
			getActivity().getSupportFragmentManager().beginTransaction().add(R.id.wrapper, teacherFragment).commitAllowingStateLoss();
		}
		return contentView;
	}

	@Override
	protected final void loadData() {
	}

	@Override
	public final void onResumeView() {
	}

	@Override
	public void onClick(View view) {
		if (view == sortLayout) {
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			// The network check only shows a warning; the dropdown still opens while offline.
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
			}
			sortText.setTextColor(getResources().getColor(R.color.button_gradeone));
			sortArrow.setImageResource(R.drawable.bg_tab_arrow_click);
			// The item list is rebuilt on every click, but showTutorPopup uses it only when it
			// creates the popup.
			ArrayList<GradeItem> sortItems = new ArrayList<GradeItem>();
			for (int i = 0; i < sortNames.length; i++) {
				GradeItem bean = new GradeItem();
				bean._id = sortIds[i];
				bean.name = sortNames[i];
				sortItems.add(bean);
			}
			SortItemListener sortListener = new SortItemListener(this, sortItems);
			showTutorPopup(sortLayout, sortItems, sortLabel, dismissListener, sortListener);
		} else if (view == subjectLayout) {
			showSubjectPopup(subjectLayout);
		}
	}

	private void showTutorPopup(View hostView, ArrayList<GradeItem> sortItems, String label,
                                PopupWindow.OnDismissListener dismissListener, SortItemListener listener) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// The popup is built and shown only while sortPopup is null. A click with an existing
		// instance shows nothing here.
		if (sortPopup == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View menuView = inflater.inflate(R.layout.popup_tutor_sort, null);
			sortPopup = new GradePopupWindow(menuView, getActivity(), sortItems, label, listener);
			sortPopup.setOnDismissListener(dismissListener);
			sortPopup.setFocusable(true);
			// A non-null background is set before showing because PopupWindow on older platform
			// versions handles outside touches only when it has one. After the popup is shown,
			// that background is swapped for a fully transparent ColorDrawable.
			sortPopup.setBackgroundDrawable(new BitmapDrawable());
			sortPopup.setOutsideTouchable(true);
			sortPopup.setAnimationStyle(R.style.popup_animation);
			// The offset is half a dp below the tab, truncated to whole pixels. At density 2.0
			// this is 1px; at density 1.0 it truncates to 0.
			float yoffset = ViewUtils.dpToPx(getActivity(), 0.5f);
			sortPopup.showAsDropDown(hostView, 0, (int) yoffset);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			sortPopup.setBackgroundDrawable(dw);
		}
	}

	private void showSubjectPopup(View subjectLayout) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
		}
		// As with the sort dropdown, this popup is built only once. The tab highlight and the
		// start positions below are computed only on that first opening.
		if (subjectPopup == null) {
			subjectText.setTextColor(getResources().getColor(R.color.button_gradeone));
			subjectArrow.setImageResource(R.drawable.bg_tab_arrow_click);
			ArrayList<GradeItem> gradeArr = LoginUtil.getGradeItems(EDUApplication.getInstance());
			ArrayList<GradeItem> courses = LoginUtil.getSubjectList(EDUApplication.getInstance());
			ArrayList<SubjectItem> courseArr = new ArrayList<SubjectItem>();
			// The subject cache holds GradeItem entries, and each one is copied into a SubjectItem
			// with the same id and name for the picker.
			for (GradeItem bean : courses) {
				SubjectItem item = new SubjectItem();
				item.subjectId = bean._id;
				item.name = bean.name;
				courseArr.add(item);
			}
			int gradeStartPos = 0, subjectStartPos = 0;
			// Start positions come from matching the saved names. The first match also copies its
			// name and id into the pending fields, so confirming without touching the picker keeps
			// that choice. With no match, the position stays 0 and the fields keep their earlier
			// values.
			String gradeSavedLabel = UserPrefs.getSavedGradeName(EDUApplication.getInstance());
			for (GradeItem bean : gradeArr) {
				if (bean.name != null && bean.name.equals(gradeSavedLabel)) {
					gradeStartPos = gradeArr.indexOf(bean);
					this.gradeName = bean.name;
					this.gradeId = bean._id;
					break;
				}
			}
			String subjectSavedLabel = UserPrefs.getSavedSubjectName(EDUApplication.getInstance());
			for (SubjectItem subject : courseArr) {
				if (subject.name != null && subject.name.equals(subjectSavedLabel)) {
					subjectStartPos = courseArr.indexOf(subject);
					this.subjectName = subject.name;
					this.subjectId = subject.subjectId;
					break;
				}
			}
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View courseSelect = inflater.inflate(R.layout.popup_course_select, null);
			subjectPopup = new CourseSelectPopup(courseSelect, getActivity(),
					gradeArr, courseArr, gradeStartPos, subjectStartPos);
			subjectPopup.setSelectListener(this);
			subjectPopup.setOnDismissListener(dismissListener);
			subjectPopup.setFocusable(true);
			subjectPopup.setBackgroundDrawable(new BitmapDrawable());
			subjectPopup.setOutsideTouchable(true);
			subjectPopup.setAnimationStyle(R.style.popup_animation);
			float yoffset = ViewUtils.dpToPx(getActivity(), 0.5f);
			subjectText.setTextColor(getResources().getColor(R.color.button_gradeone));
			subjectPopup.showAsDropDown(subjectLayout, 0, (int) yoffset);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			subjectPopup.setBackgroundDrawable(dw);
		}
	}

	@Override
	public final void onGradeSelected(String gradeName, int location, String gradeId) {
		this.gradeName = gradeName;
		this.gradeId = gradeId;
	}

	@Override
	public final void onSubjectSelected(String subjectName, int location, String subjectId) {
		this.subjectName = subjectName;
		this.subjectId = subjectId;
	}

	@Override
	public final void onConfirm() {
		if (subjectPopup != null) {
			subjectPopup.dismiss();
		}
		// Saved before the request, so a later showSubjectPopup starts from the confirmed names.
		UserPrefs.saveSubjectId(EDUApplication.getInstance().getApplicationContext(), this.subjectId);
		UserPrefs.saveSubjectName(EDUApplication.getInstance().getApplicationContext(), this.subjectName);
		UserPrefs.saveGradeId(EDUApplication.getInstance().getApplicationContext(), this.gradeId);
		UserPrefs.saveGradeName(EDUApplication.getInstance().getApplicationContext(), this.gradeName);
		// For example, grade "all" with subject "Math" shows "Math", and grade "G1" with subject
		// "all" shows "G1". Both set gives "G1Math" with no separator, and both "all" shows the
		// loading label.
		if (defaultGradeLabel.equals(this.gradeName) && defaultSubjectLabel.equals(this.subjectName)) {
			this.subjectText.setText(defaultLabel);
		} else if (defaultGradeLabel.equals(this.gradeName)) {
			this.subjectText.setText(this.subjectName);
		} else if (defaultSubjectLabel.equals(this.subjectName)) {
			this.subjectText.setText(this.gradeName);
		} else {
			this.subjectText.setText(this.gradeName + this.subjectName);
		}
		// The request's listener is the child fragment, so replies land there. pageNo is reset to
		// 1 to match the page requested, and type 3 also refreshes the child's list directly.
		TeacherRequest teacherRequest = new TeacherRequest(getActivity());
		teacherRequest.setListener(teacherFragment);
		teacherFragment.pageNo = 1;
		teacherRequest.requestTeachers(true, subjectId, gradeId, sortType, 1);
		if (teacherType == 3) {
			teacherFragment.refreshList();
		}
	}

	public final void showContainer() {
		containerLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only clears the child's cache; no new request is made here.
	 */
	public final void refreshTeacherList() {
		if (teacherFragment != null) {
			teacherFragment.clearCache();
		}
	}

	public final TeacherFragment getTeacherFragment() {
		return teacherFragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public final void setListener(TeacherListCallback callback) {
		this.listener = callback;
	}

	public final String getSubjectId() {
		return this.subjectId;
	}

	public final String getGradeId() {
		return this.gradeId;
	}

	public final String getSortType() {
		return this.sortType;
	}
}
