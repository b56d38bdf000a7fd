/*
 * Shows the teachers for one question inside a TeacherFragment and lets the user narrow the list
 * by sort order and by grade and subject through two drop-down popups. The fragment uses this
 * activity as its data source. Its TeacherListCallback hooks setRefreshing and setLoadingState
 * both go through loadTeachers, whose TeacherRequest replies to the fragment. EventBus events, one
 * of them posted by showModel here, show or hide the batch-follow bar and mark whether a reload is
 * due when the batch-follow screen returns. A confirmed grade and subject are saved to UserPrefs
 * and switch loading from the question's teachers to the filtered list.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.CourseOfflineEvent;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.event.SelectionEmptyEvent;
import com.calsazo.tutor.event.TeacherListEmptyEvent;
import com.calsazo.tutor.fragment.TeacherFragment;
import com.calsazo.tutor.fragment.TeacherListCallback;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.SubjectItem;
import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.ResultCallback;
import com.calsazo.tutor.widget.CourseSelectPopup;
import com.calsazo.tutor.widget.GridSelectPopup;
import com.calsazo.tutor.widget.SelectListener;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 请求名师解答
 *
 */
public class RequestTeacherActivity extends BaseFragmentActivity implements View.OnClickListener, TeacherListCallback, SelectListener {
  
  /**
   * The question whose teachers are loaded until a filter is confirmed.
   */
  private String problemId;

  private LinearLayout recommendLayout;
  private TextView recommendText;

  /**
   * A single dismiss listener shared by both popups.
   */
  private PopupWindow.OnDismissListener dismissListener = new RequestTeacherPopupDismissListener(this);
  
  /**
   * Set when a SelectionEmptyEvent reports a non-empty selection; acted on only when request 104
   * returns, and cleared by each reload in this class.
   */
  private boolean needRefresh = false;

  /**
   * False until onConfirm runs and never cleared in this class; while false, loadTeachers asks for
   * the question's teachers.
   */
  boolean filterApplied = false;
  
  TeacherFragment teacherFragment;
  
  Context activityContext;
  
  private LinearLayout gradeLayout;
  String gradeName;
  ImageView gradeArrow;
  TextView gradeText;
  /**
   * The three labels offered by the popup that showGradePopup builds; each pairs by index with
   * gradeIds, so both arrays must keep the same length.
   */
  String[] gradeNames={"按姓名排序","按留言热度从高到低","按老师星级从高到低"};
  String[] gradeIds={"1","2","3"};
  /**
   * The sort id sent with the filtered request in loadTeachers.
   */
  String defaultSortId="1";
  /**
   * -1 until a saved name in showSubjectPopup or a selection callback replaces it; gradeId below
   * follows the same rule.
   */
  String subjectId="-1";
  String gradeId="-1";
  String sortLabel="综合排序";
  /**
   * Built on the first open only; later opens reuse this reference.
   */
  GridSelectPopup gradePopup=null;
  private LinearLayout subjectLayout;
  String subjectName;
  TextView subjectText;
  ImageView subjectArrow;

  private Problem problem;
  
  CourseSelectPopup subjectPopup=null;
  
  /**
   * Only compared with 3 in onConfirm.
   */
  int tabType;
  
  /**
   * Static, filled from resources in onCreate and compared in onConfirm to choose the filter
   * label, so onConfirm relies on onCreate having run.
   */
  public static String defaultAllLabel;
  public static String defaultGradeLabel;
  public static String defaultSubjectLabel;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      activityContext=this;
      // Registered here and unregistered in onDestroy; in between, onEventMainThread receives
      // posted events on the main thread.
      EventBus.getDefault().register(this);
      setContentView(R.layout.activity_recommend_teacher);
      recommendText = (TextView) findViewById(R.id.txt_recommend);
      recommendLayout = (LinearLayout) findViewById(R.id.layout_recommend);
      recommendLayout.setOnClickListener(this);
      gradeText=(TextView)findViewById(R.id.txt_grade);
      subjectText=(TextView)findViewById(R.id.txt_subject);
      gradeLayout =(LinearLayout)findViewById(R.id.layout_grade);
      gradeLayout.setOnClickListener(this);
      subjectLayout=(LinearLayout)findViewById(R.id.layout_subject);
      subjectLayout.setOnClickListener(this);
      gradeArrow = (ImageView)findViewById(R.id.grade_arrow);
      subjectArrow = (ImageView)findViewById(R.id.subject_arrow);
      
        
      subjectName=getResources().getString(R.string.area_my_attention_teacher_subjectname1);
      gradeName=getResources().getString(R.string.area_my_attention_teacher_gradename);
      defaultGradeLabel=gradeName;
      defaultSubjectLabel=subjectName;
      defaultAllLabel=getResources().getString(R.string.area_my_attention_teacher_box_label);
      // The intent must carry extras with "image_id", "question_id" and a parcelable "problem";
      // getExtras returns null when there are none.
      Bundle bundle = getIntent().getExtras();
      String imageId = bundle.getString("image_id");
      
      problemId = bundle.getString("question_id");
      problem = bundle.getParcelable("problem");
      teacherFragment=TeacherFragment.newInstanceForProblem(imageId, problemId, problem);
      // The activity becomes the fragment's data source before the fragment is added.
      teacherFragment.setDataSource(this);
      // commitAllowingStateLoss lets the add go through even after the state has been saved, at
      // the cost of losing it on restore.
      getSupportFragmentManager().beginTransaction().add(R.id.pull_refresh_list,teacherFragment).commitAllowingStateLoss();
  }
  
  @Override
  public void onClick(View v){
  	if(v==recommendLayout){
  		// Opens batch follow with request 104; on return the list reloads only if needRefresh was
  		// set in the meantime.
  		Intent intent = new Intent(this,RecommendTeacherActivity.class);
  		intent.putExtra("teacher_batch_follow", true);
          startActivityForResult(intent,104);
  		
  	}else if(v==gradeLayout){
  		showGradePopup();
  	}else if (v==subjectLayout){
  		showSubjectPopup(subjectLayout);
  	}
  }

  @Override
  public String title() {
      return "请求名师讲解";
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // 102 always reloads, 104 reloads only when needRefresh is set, and 1 hands the result to
      // LoginUtil.
      if (102 == requestCode) {
          teacherFragment.reloadData();
          needRefresh = false;
      } else if (104 == requestCode) {
          if (needRefresh) {
              teacherFragment.reloadData();
              needRefresh = false;
          }
      }
      if (1 == requestCode) {
          LoginUtil.handleResult(this, resultCode, data);
      }
      super.onActivityResult(requestCode, resultCode, data);
  }
  
  public void onEventMainThread(Object pEv) {
	  // Posted by showModel below: an empty page hides the batch-follow bar and a non-empty one
	  // shows it.
	  if (pEv instanceof TeacherListEmptyEvent) {
		  TeacherListEmptyEvent event = (TeacherListEmptyEvent) pEv;
		  if (event.isEmpty) {
			  recommendLayout.setVisibility(View.GONE);
		  } else {
			  recommendLayout.setVisibility(View.VISIBLE);
		  }
		  
	  } else if (pEv instanceof SelectionEmptyEvent) {
		  SelectionEmptyEvent event = (SelectionEmptyEvent) pEv;
		  // Only a non-empty selection schedules a reload for when request 104 returns.
		  if (!event.isEmpty) {
			  needRefresh = true;
		  }
	  } else if (pEv instanceof CourseOfflineEvent) {
		  // A course going offline reloads the list at once and drops any pending reload.
		  teacherFragment.reloadData();
		  needRefresh = false;
	  }
	  
  }
  
  private void showGradePopup() {
	  if (this.activityContext == null || this.isFinishing()) {
		  return;
	  }

	  // No network only shows a toast; the popup is still prepared.
	  if (!NetworkUtils.isNetworkAvailable(activityContext)) {
		  ViewUtils.showToast(this, "没有网络了，检查一下吧！");
	  }
	  this.gradeText.setTextColor(getResources().getColor(R.color.dark_theme_blue));
	  this.gradeArrow.setImageResource(R.drawable.arrow_up);
	  
	  // Rebuilt on each call from the paired arrays, e.g. index 1 yields id "2" with the second
	  // label; only the first build reaches a popup.
	  ArrayList<GradeItem> gradeModels=new ArrayList<GradeItem>();
	  for(int i=0;i<gradeNames.length;i++){
		  GradeItem model=new GradeItem();
		  model._id=gradeIds[i];
		  model.name=gradeNames[i];
		  gradeModels.add(model);
	  }
	  
	  GradeSelectListener listener = new GradeSelectListener(this, gradeModels);
	  if (activityContext != null && !isFinishing()) {
		  LinearLayout layout = gradeLayout;
		  String currentSelect = sortLabel;
		  PopupWindow.OnDismissListener dismissListener=this.dismissListener;

		  // The popup is built, configured and shown only while gradePopup is null.
		  if (gradePopup == null) {
			  View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_contain_grid_bottom, null);
			  gradePopup = new GridSelectPopup(popupView,this,gradeModels,currentSelect,listener);
			  gradePopup.setOnDismissListener(dismissListener);
			  gradePopup.setFocusable(true);
			  // A background is set before showing so that touches outside can dismiss the popup.
			  gradePopup.setBackgroundDrawable(new BitmapDrawable());

			  gradePopup.setOutsideTouchable(true);
			  gradePopup.setAnimationStyle(R.style.AnimationRight);
			  // The 0.5dp offset is truncated to whole pixels. For example, density 2.0 gives 1px,
			  // while density 1.5 gives 0.75, which becomes 0px.
			  int yOffset = ViewUtils.dpToPx(activityContext,0.5f);
			  gradePopup.showAsDropDown(layout, 0, yOffset);

			  // 设置背景透明颜色
			  ColorDrawable cd = new ColorDrawable(0x000000);
			  // 0x000000 has alpha 0, so this replacement background is fully transparent.
			  gradePopup.setBackgroundDrawable(cd);
		  }

	  }
 }
  private void showSubjectPopup(View anchor){
	if (this.activityContext == null || this.isFinishing()) {
		return;
	  }

	  if (!NetworkUtils.isNetworkAvailable(activityContext)) {
		  ViewUtils.showToast(activityContext, "没有网络了，检查一下吧！");
	  }
	  // All of this, including reading the saved names, runs only on the first open while
	  // subjectPopup is null.
	  if(this.subjectPopup==null){
		  this.subjectText.setTextColor(getResources().getColor(R.color.dark_theme_blue));
		  this.subjectArrow.setImageResource(R.drawable.arrow_up);
		  // Grades and subjects both arrive as GradeItem lists; subjects are copied into
		  // SubjectItem for the popup.
		  ArrayList<GradeItem> grades = LoginUtil.getGradeItems(EDUApplication.getInstance());
	      ArrayList<GradeItem> subsGrade=LoginUtil.getSubjectList(EDUApplication.getInstance());
	      ArrayList<SubjectItem> subs=new ArrayList<SubjectItem>();
	      for(GradeItem model:subsGrade){
	    	  SubjectItem subject=new SubjectItem();
	    	  subject.subjectId=model._id;
	    	  subject.name=model.name;
	    	  subs.add(subject);
	      }
	      // Positions preselected in the popup; they stay 0, the first entry, when no saved name
	      // matches.
	      int g=0;
	      int s=0;
	      String _gradeName=UserPrefs.getSavedGradeName(EDUApplication.getInstance());
	  	  for (GradeItem gradeModel:grades) {
			// A match also overwrites gradeName and gradeId, e.g. a saved name equal to the third
			// grade gives g = 2 and that grade's id; without a match the fields keep their values.
			if (gradeModel.name!=null && gradeModel.name.equals(_gradeName)){
				g= grades.indexOf(gradeModel);
				this.gradeName=gradeModel.name;
				this.gradeId=gradeModel._id;
				break;
			}
	      }
	      String _subjectName=UserPrefs.getSavedSubjectName(EDUApplication.getInstance());
	      // Subjects follow the same rule: a match sets s, subjectName and subjectId.
	      for (SubjectItem subjectModel:subs) {
	    	  if(subjectModel.name!=null&& subjectModel.name.equals(_subjectName)){
	    		  s= subs.indexOf(subjectModel);
	    		  this.subjectName=subjectModel.name;
	    		  this.subjectId=subjectModel.subjectId;
	    		  break;
	    	  }
	      }
		  View layout = ((LayoutInflater)activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_result_two, null);
		  subjectPopup=new CourseSelectPopup(layout, activityContext, grades, subs,g,s);
		  subjectPopup.setSelectListener(this);
		  subjectPopup.setOnDismissListener(dismissListener);
		  subjectPopup.setFocusable(true);
		  subjectPopup.setBackgroundDrawable(new BitmapDrawable());
		  subjectPopup.setOutsideTouchable(true);
		  subjectPopup.setAnimationStyle(R.style.AnimationRight);
		  int yOffset = ViewUtils.dpToPx(activityContext,0.5f);
		  this.subjectText.setTextColor(getResources().getColor(R.color.dark_theme_blue));
		  subjectPopup.showAsDropDown(anchor, 0, yOffset);
		  // 设置背景透明颜色
		  ColorDrawable cd = new ColorDrawable(0x000000);
		  subjectPopup.setBackgroundDrawable(cd);
	  }
	  
  }
  
  
  @Override
  protected void onDestroy() {
      // Pairs with the register call in onCreate, so the bus stops delivering to this activity.
      EventBus.getDefault().unregister(this);
      super.onDestroy();
  }
  
  @Override
  public void onResume(){
	  super.onResume();
  }
  @Override
  public void onPause(){
	  super.onPause();
  }
  
  /**
   * 创建列表帮助类
   */
  @Override
  public final ResultCallback createLoader(PullToRefreshListView refreshView) {
      // BOTH enables both pull-down and pull-up gestures on the list.
      refreshView.setMode(PullToRefreshBase.Mode.BOTH);
      return new ListStateHelper<>(refreshView, this,ListStateHelper.TYPE_TEACHER);
  }

  //------------------ for TeacherListCallback ------------------//
  /**
   * 回调函数，展示数据时，调用
   */
  @Override
  public final void showModel(TeacherListModel model) {
      // result is checked for null before size; an empty page hides the bar only when
      // model.isUpdate is true, and other empty pages leave it unchanged.
      if (null == model.result || model.result.size() == 0) {
          // 无推荐数据了, 通知批量关注隐藏
          if (model.isUpdate) {
              EventBus.getDefault().post(new TeacherListEmptyEvent(true));
          }
      } else {
          // 显示批量关注!
          EventBus.getDefault().post(new TeacherListEmptyEvent(false));
          
          // Each teacher in a non-empty page is marked as followed.
          for (TeacherItem item : model.result) {
              item.isFollowed = true;
          }
      }
  }
  
  /**
   * 回调函数，展示列表时，调用
   */
  @Override
  public final void showList(TeacherListAdapter adapter, TeacherListEvent event) {

  }
  
  /**
   * 开始下拉刷新时调用
   */
  @Override
  public final void setRefreshing(boolean triggerList) {
      // triggerList is ignored; a refresh always reloads page 1.
      loadTeachers(true, 1);
  }

  /**
   * 上拉加载更多时调用
   */
  @Override
  public final void setLoadingState(int pageIndex) {
      loadTeachers(false, pageIndex);
  }

  /**
   * Asks for a page of teachers: by the chosen grade, subject and sort once one was chosen,
   * otherwise the question's own teachers.
   */
  final void loadTeachers(boolean refresh, int page) {
      TeacherRequest request = new TeacherRequest(this);
      // Replies go to the fragment, not to this activity.
      request.setListener(teacherFragment);
      if (filterApplied) {
          request.requestTeachers(refresh, subjectId, gradeId, defaultSortId, page);
      } else {
          request.getProblemTeachers(refresh, problemId, page);
      }
  }
  
  //------------------ for SelectListener ------------------//
  @Override
  public final void onConfirm() {
	  
	  // Dismisses the subject popup if it was built, then saves the current grade and subject so
	  // that a later showSubjectPopup can find them by name.
	  if(this.subjectPopup!=null){
		  this.subjectPopup.dismiss();
	  }
	  UserPrefs.saveSubjectId(EDUApplication.getInstance().getApplicationContext(),this.subjectId);
	  UserPrefs.saveSubjectName(EDUApplication.getInstance().getApplicationContext(),this.subjectName);
	  UserPrefs.saveGradeId(EDUApplication.getInstance().getApplicationContext(),this.gradeId);
	  UserPrefs.saveGradeName(EDUApplication.getInstance().getApplicationContext(),this.gradeName);
	  
	  
	  // If both grade and subject are at their defaults, the label is defaultAllLabel. If only the
	  // grade is at its default, the subject name shows; if only the subject is, the grade name
	  // shows. Otherwise the grade and subject are joined, e.g. "初一" and "数学" give "初一数学".
	  if(defaultGradeLabel.equals(this.gradeName)
			  &&defaultSubjectLabel.equals(this.subjectName)){
		  this.subjectText.setText(defaultAllLabel);
	  }else if(defaultGradeLabel.equals(this.gradeName)){
		  this.subjectText.setText(this.subjectName);
	  }else if(defaultSubjectLabel.equals(this.subjectName)){
		  this.subjectText.setText(this.gradeName);
	  }else{
		  this.subjectText.setText(this.gradeName+this.subjectName);
	  }
      // Resets paging and sets filterApplied before loading, so this page-1 load and all later
      // loads use the filtered request.
      teacherFragment.resetPage();
      filterApplied = true;
      loadTeachers(true, 1);
	  // refreshList runs only when tabType is 3.
	  if(this.tabType==3){
		  teacherFragment.refreshList();
	  }
  }

  @Override
  public final void onSubjectSelected(String subjectName,int position,String subjectId) {
      // Only remembers the choice; nothing is saved or loaded until onConfirm.
      this.subjectName=subjectName;
      this.subjectId=subjectId;
  }

  @Override
  public final void onGradeSelected(String gradeName,int position,String gradeId) {
      // Like onSubjectSelected, this only stores the grade for onConfirm.
      this.gradeName=gradeName;
      this.gradeId=gradeId;
  }
  

}
