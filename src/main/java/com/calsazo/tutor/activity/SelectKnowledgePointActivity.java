/*
 * Lets the user pick a subject and then a knowledge point for the grade stored in UserPrefs, and
 * writes each choice back to UserPrefs as soon as it is tapped. One pull-to-refresh list serves
 * two tabs. Mode 1 shows the subjects requested in onCreate, and mode 2 shows knowledge points
 * fetched page by page; the adapter is switched between them with setMode. Every TopicApi request
 * made here reports back to onSuccess or onFailure, which tell replies apart by their model type.
 * Picking a subject outside the fixed grades requests a default knowledge point, and that reply
 * can overwrite the stored grade, subject and knowledge values.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.SubjectKnowledgeAdapter;
import com.calsazo.tutor.event.GradeChangedEvent;
import com.calsazo.tutor.model.CircleSubjectItem;
import com.calsazo.tutor.model.CircleSubjectMode;
import com.calsazo.tutor.model.DefaultKnowledgeMode;
import com.calsazo.tutor.model.KnowledgeItem;
import com.calsazo.tutor.model.KnowledgeModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.ListStateHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectKnowledgePointActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiListener {

  private LinearLayout knowledgeContainer;
  private LinearLayout subjectLayout;
  private TextView subjectText;
  private ImageView subjectArrow;

  private LinearLayout knowledgeLayout;
  private TextView knowledgeText;
  private ImageView knowledgeArrow;

  PullToRefreshListView listView;
  /**
   * Switches the list area between loading, empty and error states.
   */
  private ListStateHelper<PullToRefreshListView> listController;
  
  private SubjectKnowledgeAdapter adapter;

  /**
   * Replaced wholesale by each subject reply, so onItemClick indexes the same list the adapter
   * shows.
   */
  private ArrayList<CircleSubjectItem> subjectItems;
  /**
   * Accumulates knowledge pages and is cleared only when the knowledge tab is entered.
   */
  private ArrayList<KnowledgeItem> knowledgeItems;

  // 1: 科目列表, 2: 知识点列表
  private int mode = 1;

  Context context;
  int gradeId;
  int subjectId;
  private int knowledgeId;
  private String subjectName;
  private String knowledgeName;

  /**
   * True for grade ids 21, 22 and 23. For these grades the knowledge tab stays hidden, and subject
   * picks store only the subject without requesting a default knowledge point.
   */
  private boolean fixedGrade = false;

  /**
   * Next knowledge page to request. It is reset to 1 on entering the knowledge tab and advanced
   * only after a non-empty page arrives.
   */
  int page = 1;
  boolean loading = false;

  /**
   * The context is cast, so it must be an Activity. The screen is launched for a result with
   * LearnCircleActivity.defaultTab as the request code.
   */
  public static void start(Context context) {
    Activity activity = (Activity) context;
    Intent intent = new Intent(activity, SelectKnowledgePointActivity.class);
    activity.startActivityForResult(intent, LearnCircleActivity.defaultTab);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_knowledge);

    context = this;
    // The stored grade, subject and knowledge values form the starting selection shown in the tabs
    // and passed to the adapter for highlighting.
    mTitleTv.setText(UserPrefs.getGradeName(context));
    gradeId = UserPrefs.getGradeId(context);
    subjectName = UserPrefs.getSubjectName(context);
    subjectId = UserPrefs.getSubjectId(context);

    knowledgeName = UserPrefs.getKnowledgeName(context);
    knowledgeId = UserPrefs.getKnowledgeId(context);

    subjectLayout = (LinearLayout) findViewById(R.id.subject_layout);
    subjectLayout.setOnClickListener(this);
    subjectText = (TextView) findViewById(R.id.subject_text);
    subjectArrow = (ImageView) findViewById(R.id.subject_arrow);

    knowledgeLayout = (LinearLayout) findViewById(R.id.knowledge_layout);
    knowledgeLayout.setOnClickListener(this);
    knowledgeText = (TextView) findViewById(R.id.knowledge_text);
    knowledgeArrow = (ImageView) findViewById(R.id.knowledge_arrow);

    knowledgeContainer = (LinearLayout) findViewById(R.id.knowledge_container);

    listView = (PullToRefreshListView) findViewById(R.id.listView);
    // Pulling is off in the subject tab because subjects arrive in one reply; the knowledge tab
    // turns on PULL_FROM_END.
    listView.setMode(PullToRefreshBase.Mode.DISABLED);
    listView.setOnItemClickListener(this);
    listView.setOnRefreshListener(new RefreshHost(this));

    subjectText.setText(subjectName);
    knowledgeText.setText(knowledgeName);

    listController = new ListStateHelper<PullToRefreshListView>(listView, this, ListStateHelper.TYPE_LIST);
    listController.setState(ListStateHelper.STATE_LOADING);

    // Without a network the error state is shown at once, but the subject request below is still
    // sent.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      listController.setState(ListStateHelper.STATE_ERROR);
    }

    // Resizes the right button to wrap its drawable.
    ViewGroup.LayoutParams params = mRightBtn.getLayoutParams();
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    mRightBtn.setLayoutParams(params);

    subjectItems = new ArrayList<CircleSubjectItem>();
    knowledgeItems = new ArrayList<KnowledgeItem>();

    // Both lists start empty and are filled by the replies in onSuccess.
    adapter = new SubjectKnowledgeAdapter(context, subjectItems, knowledgeItems, mode, subjectName, knowledgeName);
    listView.setAdapter(adapter);


    // Grade ids 21, 22 and 23 hide the knowledge tab whatever the subject. For other grades it is
    // shown only when the stored subjectId is not 0.
    if (this.gradeId == 23 || this.gradeId == 22 || this.gradeId == 21) {
      fixedGrade = true;
      knowledgeContainer.setVisibility(View.INVISIBLE);
      knowledgeLayout.setVisibility(View.INVISIBLE);
    } else {
      fixedGrade = false;
      if (subjectId == 0) {
        knowledgeContainer.setVisibility(View.INVISIBLE);
        knowledgeLayout.setVisibility(View.INVISIBLE);

      } else {
        knowledgeContainer.setVisibility(View.VISIBLE);
        knowledgeLayout.setVisibility(View.VISIBLE);
      }
    }


    // Requests the subjects of the current grade; the reply reaches onSuccess as a
    // CircleSubjectMode.
    TopicApi request = new TopicApi(context);
    request.setListener(this);
    request.loadSubjectListByGradeId(this.gradeId);
  }

  @Override
  public int rightBtnRes() {
    return R.drawable.select_input_backspace;
  }

  /**
   * Choices are already saved in UserPrefs, so this only notifies GradeChangedEvent subscribers
   * before closing. The left button closes without posting the event.
   */
  @Override
  public void onRightClicked() {
    EventBus.getDefault().post(new GradeChangedEvent());
    finish();
  }

  @Override
  public boolean isBackBtnShow() {
    return false;
  }

  @Override
  public int leftBtnRes() {
    return R.drawable.common_ic_bk;
  }

  @Override
  public void onLeftClicked() {
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    // Each case acts only when the other tab is active, so tapping the current tab neither redraws
    // nor reloads.
    switch (view.getId()) {
      case R.id.subject_layout:
        if (mode == 2) {
          updateTabStyle(1);
          listView.setMode(PullToRefreshBase.Mode.DISABLED);
          mode = 1;
          adapter.setMode(mode);
          adapter.notifyDataSetChanged();
        }
        break;
      case R.id.knowledge_layout:
        if (mode == 1) {
          // Entering the knowledge tab always restarts from page 1 with an emptied list, so
          // revisiting it reloads rather than appending duplicates.
          page = 1;
          knowledgeItems.clear();
          updateTabStyle(2);
          mode = 2;
          adapter.setMode(mode);
          adapter.setSelectedKnowledge(knowledgeName);
          listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
          loadKnowledge(gradeId, subjectId, page);
        }
        break;
    }
  }

  /**
   * The active tab gets blue text and an up arrow, the other black text and a down arrow. Indices
   * other than 1 and 2 change nothing.
   */
  private void updateTabStyle(int index) {
    if (index == 1) {
      subjectText.setTextColor(getResources().getColor(R.color.blue));
      subjectArrow.setImageResource(R.drawable.select_knowledge_arrow_up);

      knowledgeText.setTextColor(getResources().getColor(R.color.black));
      knowledgeArrow.setImageResource(R.drawable.select_knowledge_arrow_down);

    } else if (index == 2) {
      subjectText.setTextColor(getResources().getColor(R.color.black));
      subjectArrow.setImageResource(R.drawable.select_knowledge_arrow_down);

      knowledgeText.setTextColor(getResources().getColor(R.color.blue));
      knowledgeArrow.setImageResource(R.drawable.select_knowledge_arrow_up);
    }
  }

  final void loadKnowledge(int gradeId, int subjectId, int page) {
    TopicApi request = new TopicApi(context);
    request.setListener(this);
    request.loadKnowledgeList(gradeId, subjectId, page);
  }

  @Override
  public final void onSuccess(Object object) {
    // An empty or missing subject list shows the empty state and leaves mode and adapter
    // untouched.
    if (object instanceof CircleSubjectMode) {
      CircleSubjectMode data = (CircleSubjectMode) object;
      if (data.result == null || data.result.size() == 0) {
        listController.setState(ListStateHelper.STATE_EMPTY);
        return;
      }

      if (adapter != null) {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Swapping the field keeps onItemClick reading the same list the adapter now displays.
        this.subjectItems = data.result;
        mode = 1;
        adapter.setSubjects(subjectItems);
        adapter.setMode(mode);
        adapter.notifyDataSetChanged();
      }
    } else if (object instanceof KnowledgeModel) { // 获取该年级该科目的知识点列表
      KnowledgeModel data = (KnowledgeModel) object;
      // Pages are appended. For example, after page 1 returns items, page becomes 2; an empty page
      // leaves page unchanged, so the next pull asks for the same page. The refresh indicator is
      // stopped in both cases.
      if (data.result != null && data.result.size() > 0) {
        knowledgeItems.addAll(data.result);
        adapter.setKnowledgeItems(knowledgeItems);
        adapter.notifyDataSetChanged();

        page ++;
      }

      loading = false;
      listView.onRefreshComplete();
    } else if (object instanceof DefaultKnowledgeMode) { // 获取年级科目的默认知识点
      // Depending on the check of the returned knowledgeName, either the knowledge tab is shown
      // and the reply's grade, subject and knowledge values overwrite UserPrefs, or the tab is
      // hidden and the stored knowledge is reset to "" and -1.
      DefaultKnowledgeMode knowledgeMode = (DefaultKnowledgeMode) object;
      if (!com.tencent.c.q.e(knowledgeMode.result.knowledgeName)) {
        knowledgeContainer.setVisibility(View.VISIBLE);
        knowledgeLayout.setVisibility(View.VISIBLE);
        knowledgeLayout.setClickable(true);
        knowledgeName = knowledgeMode.result.knowledgeName;
        knowledgeText.setText(knowledgeName);
        knowledgeId = knowledgeMode.result.knowledge;
        UserPrefs.setGradeName(context, knowledgeMode.result.gradeName);
        UserPrefs.setGradeId(context, knowledgeMode.result.grade);

        UserPrefs.setSubjectName(context, knowledgeMode.result.subjectName);
        UserPrefs.setSubjectId(context, knowledgeMode.result.subject);

        UserPrefs.setKnowledgeName(context, knowledgeMode.result.knowledgeName);
        UserPrefs.setKnowledgeId(context, knowledgeMode.result.knowledge);

      } else {
        knowledgeContainer.setVisibility(View.INVISIBLE);
        knowledgeLayout.setVisibility(View.INVISIBLE);
        knowledgeLayout.setClickable(false);
        knowledgeText.setText("");

        UserPrefs.setKnowledgeName(context, "");
        UserPrefs.setKnowledgeId(context, -1);

      }
    }
  }

  @Override
  public final void onFailure(Object object) {
    // In the knowledge tab the pull indicator is stopped first. Every failure then shows the error
    // state, including a failed later page after earlier pages loaded.
    if (mode == 2) {
      loading = false;
      listView.onRefreshComplete();
    }
    listController.setState(ListStateHelper.STATE_ERROR);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (mode == 1) { // 年级和科目
      // List positions are one ahead of the data lists: a tap at position 1 reads
      // subjectItems.get(0).
      CircleSubjectItem item = subjectItems.get(position - 1);
      // Fixed grades only store the subject, since their knowledge tab stays hidden.
      if (fixedGrade) {
        subjectId = item.subject_id;
        subjectText.setText(item.name);
        this.subjectName = item.name;
        adapter.setSelectedSubject(subjectName);
        adapter.notifyDataSetChanged();

        UserPrefs.setSubjectId(context, subjectId);
        UserPrefs.setSubjectName(context, subjectName);
      } else {
        subjectId = item.subject_id;
        subjectText.setText(item.name);
        this.subjectName = item.name;
        adapter.setSelectedSubject(subjectName);
        adapter.notifyDataSetChanged();

        // Subject id 0 hides the knowledge tab and resets the stored knowledge to "" and -1. Any
        // other subject is stored, then the default knowledge reply in onSuccess decides what the
        // knowledge tab shows.
        if (subjectId == 0) {
          knowledgeContainer.setVisibility(View.INVISIBLE);
          knowledgeLayout.setVisibility(View.INVISIBLE);
          knowledgeLayout.setClickable(false);

          UserPrefs.setSubjectId(context, subjectId);
          UserPrefs.setSubjectName(context, subjectName);

          UserPrefs.setKnowledgeName(context, "");
          UserPrefs.setKnowledgeId(context, -1);
        } else {
          // 获取该年级该科目的默认知识点
          UserPrefs.setSubjectId(context, subjectId);
          UserPrefs.setSubjectName(context, subjectName);
          getDefaultKnowledge(gradeId, subjectId);
        }
      }
    } else if (mode == 2) { // 知识点
      // Uses the same one-position offset as the subject tab; the chosen knowledge point is saved
      // at once and highlighted by name.
      KnowledgeItem item = knowledgeItems.get(position - 1);
      knowledgeText.setText(item.knowledge);
      this.knowledgeName = item.knowledge;
      this.knowledgeId = item.id;
      adapter.setSelectedKnowledge(knowledgeName);
      adapter.notifyDataSetChanged();

      UserPrefs.setKnowledgeName(context, knowledgeName);
      UserPrefs.setKnowledgeId(context, knowledgeId);
    }

  }

  private void getDefaultKnowledge(int gradeId, int subjectId) {
    TopicApi request = new TopicApi(context);
    request.setListener(this);
    request.loadDefaultKnowledge(gradeId, subjectId);
  }
}
