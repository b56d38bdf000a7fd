/*
 * Shows a pull-to-refresh list of recommended specials filtered by grade, subject and chapter,
 * plus a grade picker for users whose profile has no usable grade. loadData reads the stored
 * filter from UserPrefs and either shows the picker, requests page 1 directly, or first fetches a
 * default grade and subject through TopicApi. All API results return to onSuccess or onFailure,
 * which branch on the result type; for list results the pageNo field tells which page was
 * requested. Page 1 builds a fresh adapter and at once chains page 2, which is appended after a
 * blank separator item. Later pages are appended. The grade picker, the EventBus events and the
 * select-knowledge-point screen all write the filter fields, persist them with saveFilter and
 * restart at page 1.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.account.store.UserInfoStore;
import com.calsazo.tutor.FindFriendActivity;
import com.calsazo.tutor.JsBridgeActivity;
import com.calsazo.tutor.MyFriendListActivity;
import com.calsazo.tutor.MyTeacherActivity;
import com.calsazo.tutor.NearbyPeopleActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.SelectKnowledgePointActivity;
import com.calsazo.tutor.adapter.LearnCircleRecommendAdapter;
import com.calsazo.tutor.event.GradeChangedEvent;
import com.calsazo.tutor.event.ListRefreshEvent;
import com.calsazo.tutor.event.PayResultEvent;
import com.calsazo.tutor.model.AllFriendsCountModel;
import com.calsazo.tutor.model.DefaultGradeAndSubjectMode;
import com.calsazo.tutor.model.GradeIdMode;
import com.calsazo.tutor.model.GradeMode;
import com.calsazo.tutor.model.RecommendSpecialItem;
import com.calsazo.tutor.model.RecommendSpecialListMode;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;
import com.tencent.c.q;

import java.util.ArrayList;

public class LearnCircleRecommemndFragment extends FrameFragment implements View.OnClickListener, AbsListView.OnScrollListener,
	AdapterView.OnItemClickListener, ApiListener {

	/**
	 * Static, so the flag is shared by every instance of this fragment; onResumeView clears it.
	 */
	private static boolean isRefreshing = false;
	public static int defaultTab = 0;
	public static int selectedTab = 0;

	/**
	 * root view
	 */
	private View rootView;
	private TextView titleText;
	private PullToRefreshListView listView;

	private String searchKeyword = "";

	private Activity activity;

	private boolean isScrolling;
	private int firstVisibleItem;

	private TextView emptyHintText;
	private int fragmentType;
	private View emptyView;

	private RelativeLayout friendsLayout;
	private TextView friendsCountText;

	private DynamicApi request;

	private RelativeLayout progressLayout;
	private ImageView loadingIcon;
	private RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;
	private Context context;

	private ScrollView scrollView;

	/**
	 * Holds the themes from page 1. Its size is the adapter index of the blank separator that page
	 * 2 inserts.
	 */
	private ArrayList<RecommendSpecialItem> specialItems;
	/**
	 * Holds the blank separator item followed by the page-2 themes; it is cleared on every page-1
	 * result.
	 */
	private ArrayList<RecommendSpecialItem> extraItems;

	/**
	 * adapter
	 */
	private LearnCircleRecommendAdapter adapter;

	private boolean isFirstLoad = true;
	/**
	 * Holds the page number of the request in flight. onSuccess reads it to decide whether to
	 * rebuild, insert the separator, or append.
	 */
	int pageNo;

	/**
	 * gradeButtons, gradeButtonIds and gradeIds are parallel arrays of 15 entries: index i pairs a
	 * button with its grade id. Index 0 pairs btn_grade_15 with id 12, and index 14 pairs
	 * btn_grade_1 with id 21. updateGradeSelection depends on this alignment.
	 */
	private Button[] gradeButtons = new Button[15];
	private int[] gradeButtonIds = { R.id.btn_grade_15, R.id.btn_grade_14,
			R.id.btn_grade_13, R.id.btn_grade_12, R.id.btn_grade_11,
			R.id.btn_grade_10, R.id.btn_grade_9, R.id.btn_grade_8,
			R.id.btn_grade_7, R.id.btn_grade_6, R.id.btn_grade_5,
			R.id.btn_grade_4, R.id.btn_grade_3, R.id.btn_grade_2,
			R.id.btn_grade_1 };

	/**
	 * Ids 1–12 are single school years and 21–23 are whole school levels, matching getGradeName
	 * and isSchoolLevel.
	 */
	private int[] gradeIds = { 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 23, 22,
			21 };

	private String friendsCount;

	private boolean isGradeExpanded = false;
	private boolean isMiddleExpanded = false;
	private boolean isHighExpanded = false;

	private LinearLayout listContainer;
	private LinearLayout knowledgePointLayout;
	private TextView gradeText;
	private TextView subjectText;
	private TextView chapterText;
	private LinearLayout noGradeLayout;

	private RelativeLayout gradeSectionLayout;
	private ImageView gradeArrow;
	private RelativeLayout middleSectionLayout;
	private ImageView middleArrow;
	private RelativeLayout highSectionLayout;
	private ImageView highArrow;

	private LinearLayout gradeSubList;
	private LinearLayout middleSubList;
	private LinearLayout highSubList;

	private String gradeName;
	int gradeId;
	private String subjectName;
	int subjectId;
	private String chapterName;
	int chapterId;

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// context and activity both hold getActivity(). Later calls use them after creation, and
		// onDestroy nulls them.
		context = getActivity();
		rootView = inflater.inflate(R.layout.fragment_learn_circle_recommend, null);

		// The registration lets the onEventMainThread methods receive events. It must be balanced
		// by the unregister in onDestroy.
		de.greenrobot.event.EventBus.getDefault().register(this);

		// find views.
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list_teacher_recommend);
		titleText = (TextView) rootView.findViewById(R.id.tv_title_text);

		emptyView = rootView.findViewById(R.id.empty_view);

		listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		// BOTH enables pull-down and pull-up. The two listeners below drive refresh and loading
		// more.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new PullDownListener(this));
		listView.setOnLastItemVisibleListener(new PullUpListener(this));
		activity = getActivity();

		listView.setOnScrollListener((AbsListView.OnScrollListener) this);

		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progress);
		friendsCountText = (TextView) rootView.findViewById(R.id.tv_friends_count);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_container);

		emptyHintText = (TextView) rootView.findViewById(R.id.text_empty_hint);

		// A type-3 fragment starts with the "no recommended content" hint instead of the layout's
		// default text.
		if (fragmentType == 3) {
			emptyHintText.setText("没有推荐内容，换个条件看看吧");
		}

		loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading_icon);

		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
		listContainer = (LinearLayout) rootView.findViewById(R.id.search_content);

		knowledgePointLayout = (LinearLayout) rootView.findViewById(R.id.knowledge_point_layout);
		knowledgePointLayout.setOnClickListener(LearnCircleRecommemndFragment.this);
		gradeText = (TextView) rootView.findViewById(R.id.text_grade);
		gradeText.setOnClickListener(LearnCircleRecommemndFragment.this);
		subjectText = (TextView) rootView.findViewById(R.id.text_subject);
		chapterText = (TextView) rootView.findViewById(R.id.text_chapter);

		noGradeLayout = (LinearLayout) rootView.findViewById(R.id.no_grade_container);
		// The bound 15 must equal the lengths of gradeButtons and gradeButtonIds. Every grade
		// button shares this fragment's onClick.
		for (int i = 0; i < 15; i++) {
			gradeButtons[i] = (Button) rootView.findViewById(gradeButtonIds[i]);
			gradeButtons[i].setOnClickListener(LearnCircleRecommemndFragment.this);
		}
		gradeSectionLayout = (RelativeLayout) rootView.findViewById(R.id.grade_layout);
		gradeSectionLayout.setOnClickListener(LearnCircleRecommemndFragment.this);
		gradeArrow = (ImageView) rootView.findViewById(R.id.grade_arrow);
		middleSectionLayout = (RelativeLayout) rootView.findViewById(R.id.middle_layout);
		middleSectionLayout.setOnClickListener(LearnCircleRecommemndFragment.this);
		middleArrow = (ImageView) rootView.findViewById(R.id.middle_arrow);
		highSectionLayout = (RelativeLayout) rootView.findViewById(R.id.high_layout);
		highSectionLayout.setOnClickListener(LearnCircleRecommemndFragment.this);
		highArrow = (ImageView) rootView.findViewById(R.id.high_arrow);

		gradeSubList = (LinearLayout) rootView.findViewById(R.id.grade_sub_list);
		middleSubList = (LinearLayout) rootView.findViewById(R.id.middle_sub_list);
		highSubList = (LinearLayout) rootView.findViewById(R.id.high_sub_list);

		((AnimationDrawable) loadingIcon.getDrawable()).start();

		return rootView;
	}

	/**
	 * 更新题目的年级、科目、章节筛选结果
	 */
	public void onEventMainThread(GradeChangedEvent event) {
		// 显示用户点击筛选之后的数据
		progressLayout.setVisibility(View.VISIBLE);

			// Only subject and chapter are reread from prefs. The grade comes from the gradeId
			// field already set by loadData, onSuccess or loadGrade.
			subjectName = UserPrefs.getSubjectName(context);
			subjectId = UserPrefs.getSubjectId(context);
			chapterName = UserPrefs.getChapterName(context);
			chapterId = UserPrefs.getChapterId(context);

			subjectText.setText(subjectName);
			// When q.e(chapterName) holds, the chapter label is hidden, as it is for the
			// all-chapters case.
			if (q.e(chapterName)) {
				chapterText.setVisibility(View.GONE);
			} else {
				chapterText.setVisibility(View.VISIBLE);
				chapterText.setText(chapterName);
			}

		// A changed filter always restarts paging at page 1, which rebuilds the adapter in
		// onSuccess.
		pageNo = 1;
		requestRecommendList(pageNo + "", "10", gradeId, subjectId, chapterId);
	}


	/**
	 * 更新点赞数
	 */
	public void onEventMainThread(PayResultEvent event) {
		// Events that arrive before the first page has loaded are dropped while adapter is null.
		// Position -1 asks the adapter to request praise again; any other position updates counts
		// in place.
		if (adapter != null) {
			if (-1 == event.position) {
				adapter.requestPraise();
			} else {
				adapter.updateCounts(event.position, event);
			}
		}
	}


	/**
	 * 更新点赞的状态 和 分享后改变列表中的ui
	 */
	public void onEventMainThread(ListRefreshEvent event) {
		// The list event is repacked as a PayResultEvent so that updateCounts serves both events;
		// commentDelta becomes replyCountChange.
		if (adapter != null){
			PayResultEvent countEvent = new PayResultEvent();
			countEvent.position = event.position;
			countEvent.praiseState = event.praiseState;
			countEvent.replyCountChange = event.commentDelta;
			adapter.updateCounts(event.position, countEvent);
		}

	}

	/**
	 * Each call makes a new DynamicApi bound to fragmentType. Its result reaches this fragment's
	 * onSuccess or onFailure. Callers pass the page as a string and always ask for "10" items.
	 */
	final void requestRecommendList(String pageNo, String size, int grade_id, int subject_id, int chapter_id) {
		request = new DynamicApi(activity, fragmentType);
		request.setListener(this);
		request.loadRecommendList(pageNo, size, grade_id, subject_id, chapter_id);
	}


	@Override
	protected final void loadData() {
		scrollView.setVisibility(View.VISIBLE);
		// The profile grade counts as unset when q.e reports it, its id is -1 or 37, or its name
		// is "小学". In that case only the grade picker is shown and nothing is requested.
		if (q.e(UserPrefs.getUserInfo(context).getEdu_grade()) ||
				UserPrefs.getUserInfo(context).getEdu_grade_id() == -1 || UserPrefs.getUserInfo(context).getEdu_grade_id() == 37 ||
				"小学".equals(UserPrefs.getUserInfo(context).getEdu_grade())) {//从未选择过年级
			progressLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			noGradeLayout.setVisibility(View.VISIBLE);
		} else { // 已选择年级
			noGradeLayout.setVisibility(View.GONE);
			// Both subject and chapter are stored, so the whole stored filter is reused as is.
			if (!q.e(UserPrefs.getSubjectName(context)) && !q.e(UserPrefs.getChapterName(context))) {
				emptyLayout.setVisibility(View.GONE);
				listContainer.setVisibility(View.VISIBLE);
				gradeName = UserPrefs.getGradeName(context);
				gradeId = UserPrefs.getGradeId(context);
				subjectName = UserPrefs.getSubjectName(context);
				subjectId = UserPrefs.getSubjectId(context);
				chapterName = UserPrefs.getChapterName(context);
				chapterId = UserPrefs.getChapterId(context);
				gradeText.setText(gradeName);
				subjectText.setText(subjectName);
				chapterText.setText(chapterName);

				pageNo = 1;
				requestRecommendList(pageNo + "", "10", gradeId, subjectId, chapterId);
			} else if (!q.e(UserPrefs.getSubjectName(context)) && q.e(UserPrefs.getChapterName(context))) {
				emptyLayout.setVisibility(View.GONE);
				listContainer.setVisibility(View.VISIBLE);
				chapterText.setVisibility(View.GONE);
				gradeName = UserPrefs.getGradeName(context);
				gradeId = UserPrefs.getGradeId(context);
				subjectName = UserPrefs.getSubjectName(context);
				subjectId = UserPrefs.getSubjectId(context);
				gradeText.setText(gradeName);
				subjectText.setText(subjectName);

				chapterId = -1;
				pageNo = 1;
				requestRecommendList(pageNo + "", "10", gradeId, subjectId, chapterId);
			} else {
				// With no stored subject, the default grade and subject are fetched in two steps.
				// loadUserGradeId yields a GradeIdMode, and onSuccess then calls
				// loadDefaultGradeAndSubject, whose result starts page 1.
				emptyLayout.setVisibility(View.GONE);
				listContainer.setVisibility(View.VISIBLE);
				chapterText.setVisibility(View.GONE);
				TopicApi api = new TopicApi(context);
				api.setListener(this);
				api.loadUserGradeId();
			}
		}
	}

	@Override
	public final void onResumeView() {
		// Clears the static refresh flag each time the view resumes.
		isRefreshing = false;
	}

	/**
	 * 专题是可以点击的，点击跳转到专题的内页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one from adapter indexes, hence position - 1. With 3 page-1
		// specials, rows 1–3 map to indexes 0–2. Position 4 (size + 1) is the blank separator from
		// page 2 and is not clickable. This also requires specialItems to be non-null, so a page-1
		// result must have arrived.
		if (specialItems.size() + 1 != position) {
			RecommendSpecialItem item = (RecommendSpecialItem) adapter.getItem(position - 1);
			JsBridgeActivity.open(getActivity(), position - 1, item.special_id, "", item.special_content,
					item.special_title, item.special_title_url);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		if (result instanceof GradeMode) {
			GradeMode mode = (GradeMode) result;
			// The returned grade is written into the saved UserInfo, so the unset-grade test in
			// loadData and loadGrade passes next time.
			if (mode.result.edu_grade != null) {
				UserInfo info = UserPrefs.getUserInfo(context);
				info.setEdu_grade(mode.result.edu_grade);
				info.setEdu_grade_id(mode.result.edu_grade_id);
				UserInfoStore.save(context, info);
			}
		} else if (result instanceof GradeIdMode) {
			GradeIdMode mode = (GradeIdMode) result;
			TopicApi topicApi = new TopicApi(context);
			topicApi.setListener(this);
			// The user's grade id from the server is the input to the second step of the
			// default-filter lookup.
			topicApi.loadDefaultGradeAndSubject(mode.result.edu_grade_id);
		} else if (result instanceof DefaultGradeAndSubjectMode) {
			DefaultGradeAndSubjectMode mode = (DefaultGradeAndSubjectMode) result;
			// The server's subject name and id are stored and shown, and the chapter is reset to
			// -1 for all chapters.
			gradeId = mode.result._id;
			// getGradeName returns "" for an id outside its table. In that case the grade label is
			// blank while the id is still used.
			gradeName = getGradeName(gradeId);
			subjectName = mode.result.subject_name;
			subjectId = mode.result.subject_id;
			chapterName = "";
			chapterId = -1;
			gradeText.setText(gradeName);

			subjectText.setText(subjectName);
			saveFilter();

			pageNo = 1;
			requestRecommendList(pageNo + "", "10", gradeId, subjectId, chapterId);
		} else if (result instanceof AllFriendsCountModel) {
			AllFriendsCountModel allFriendsCount = (AllFriendsCountModel) result;
			friendsCount = allFriendsCount.result.friends_count;
			switch (fragmentType) {
			case 1:
				break;

			case 2:
				// friends_count must be a numeric string, because Integer.valueOf throws on
				// anything else. A count of 0 or less hides the friends row.
				if (Integer.valueOf(friendsCount).intValue() <= 0) {
					if (this.friendsLayout != null)
						friendsLayout.setVisibility(View.GONE);
				} else {
					if (this.friendsLayout != null)
						friendsLayout.setVisibility(View.VISIBLE);
					this.friendsCountText.setText(getString(R.string.topic_text_friends_title, friendsCount));
				}
				break;
			}
		} else if (result instanceof RecommendSpecialListMode) {
			RecommendSpecialListMode mode = (RecommendSpecialListMode) result;
			progressLayout.setVisibility(View.GONE);
			listView.onRefreshComplete();

			// Page 1 discards the old adapter and both lists, so a refresh or filter change never
			// mixes in earlier items.
			if (1 == pageNo) { // 第一次加载推荐的列表
				if (emptyLayout != null) {
					emptyLayout.setVisibility(View.GONE);
				}
				if(adapter != null) {
					adapter = null;
				}
				if (specialItems == null){
					specialItems = new ArrayList<RecommendSpecialItem>();
				} else {
					specialItems.clear();
				}

				if (extraItems == null) {
					extraItems = new ArrayList<RecommendSpecialItem>();
				} else {
					extraItems.clear();
				}

				adapter = new LearnCircleRecommendAdapter(activity);
				if (mode != null && mode.result != null && mode.result.themes != null) {
					adapter.addSpecials(mode.result.themes);
					// specialItems now refers to the server's list itself, not to a copy held by
					// this fragment.
					specialItems = mode.result.themes;
				}
				listView.setAdapter((ListAdapter) adapter);

				// Page 2 is requested right after page 1 is shown, so one load always issues two
				// requests.
				pageNo++;
				requestRecommendList(pageNo + "", "10", gradeId, subjectId, chapterId);
			} else if (2 == pageNo) {
				// If page 2 is empty, pageNo stays 2 and no separator is added.
				if (mode != null && mode.result != null && mode.result.themes != null && mode.result.themes.size() != 0) {
					// The blank item is the separator row. Its adapter index equals
					// specialItems.size(), the value passed to setPraisedPosition and skipped in
					// onItemClick.
					RecommendSpecialItem item = new RecommendSpecialItem();
					extraItems.add(item);
					extraItems.addAll(mode.result.themes);
					if (adapter != null) {
						adapter.setPraisedPosition(specialItems.size());
						adapter.addSpecials(extraItems);
						adapter.notifyDataSetChanged();
					}
					pageNo ++;
				}

				// The empty hint is only judged after page 2, when both pages have returned
				// nothing.
				if (specialItems.size() == 0 && extraItems.size() == 0) {
					if (emptyLayout != null) {
						emptyHintText.setText("没有推荐内容，换个条件看看吧");
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Pages 3 and later append directly. pageNo advances only when themes came back,
				// so an empty page repeats the same number next time.
				if (mode != null && mode.result != null && mode.result.themes != null && mode.result.themes.size() != 0) {
					adapter.addSpecials(mode.result.themes);
					adapter.notifyDataSetChanged();
					pageNo++;
				}
			}
		}
	}

	@Override
	public final void onFailure(Object reason) {
		progressLayout.setVisibility(View.GONE);

		// Every failure, on any page or request type, shows the network hint in the empty area and
		// ends the pull animation.
		emptyHintText.setText("网络不给力，请稍候重试");
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
		}

		listView.onRefreshComplete();
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops events from reaching a destroyed fragment whose views and context
		// are being nulled below.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		adapter = null;

		friendsLayout = null;
		loadingLayout = null;
		emptyLayout = null;

		context = null;
		rootView = null;
		activity = null;

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_find: // 寻找好友
			FindFriendActivity.start(getActivity());
			break;

		case R.id.layout_title:
			switch (fragmentType) {
			case 1: // 我的老师
				MyTeacherActivity.start(getActivity());
				break;

			case 2: // 我的好友
				// The friends count from the last AllFriendsCountModel result is passed on. It is
				// null if none has arrived.
				MyFriendListActivity.start(getActivity(), friendsCount);
				break;
			}
			break;

		case R.id.action_near:
			// Logged-in users go straight to the nearby screen. Others get a no-network toast, or
			// the login screen when a network is available.
			if (UserPrefs.isLoggedIn(getActivity())) {
				startActivity(new Intent(getActivity(), NearbyPeopleActivity.class));
			} else {
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
				} else {
					ViewUtils.startLogin(getActivity());
				}
			}
			break;

			case R.id.text_grade:
			// Tapping the grade label swaps the list for the grade picker and highlights the
			// current gradeId.
			progressLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
			noGradeLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			updateGradeSelection(gradeId);
			break;

		case R.id.knowledge_point_layout: // 点击选择年科章更新界面
			SelectKnowledgePointActivity.start(context);
			break;

		// Each button maps to gradeIds[15 - N]. For example, btn_grade_1 loads 21 and btn_grade_4
		// loads gradeIds[11] = 1.
		case R.id.btn_grade_1:
			loadGrade(gradeIds[14]);
			break;
		case R.id.btn_grade_2:
			loadGrade(gradeIds[13]);
			break;
		case R.id.btn_grade_3:
			loadGrade(gradeIds[12]);
			break;
		case R.id.btn_grade_4:
			loadGrade(gradeIds[11]);
			break;
		case R.id.btn_grade_5:
			loadGrade(gradeIds[10]);
			break;
		case R.id.btn_grade_6:
			loadGrade(gradeIds[9]);
			break;
		case R.id.btn_grade_7:
			loadGrade(gradeIds[8]);
			break;
		case R.id.btn_grade_8:
			loadGrade(gradeIds[7]);
			break;
		case R.id.btn_grade_9:
			loadGrade(gradeIds[6]);
			break;
		case R.id.btn_grade_10:
			loadGrade(gradeIds[5]);
			break;
		case R.id.btn_grade_11:
			loadGrade(gradeIds[4]);
			break;
		case R.id.btn_grade_12:
			loadGrade(gradeIds[3]);
			break;
		case R.id.btn_grade_13:
			loadGrade(gradeIds[2]);
			break;
		case R.id.btn_grade_14:
			loadGrade(gradeIds[1]);
			break;
		case R.id.btn_grade_15:
			loadGrade(gradeIds[0]);
			break;
		case R.id.grade_layout:
			toggleSection(1);
			break;
		case R.id.middle_layout:
			toggleSection(2);
			break;
		case R.id.high_layout:
			toggleSection(3);
			break;
		}
	}

	/**
	 * Highlights only the button whose id equals gradeId. For a single-year id it opens the
	 * section holding that year.
	 */
	private void updateGradeSelection(int gradeId) {
		for (int i = 0; i < gradeIds.length; i++) {
			if (gradeId == gradeIds[i]) {
				gradeButtons[i].setBackgroundResource(R.drawable.roundcorner_blue_stroke_4dp_fillet);
			} else {
				gradeButtons[i].setBackgroundResource(R.drawable.roundcorner_gray_stroke_4dp_fillet);
			}
		}
		// For a whole-level id (21–23) every sub-list is collapsed, so only the highlighted level
		// button shows.
		if (isSchoolLevel(gradeId)) {
			gradeSubList.setVisibility(View.GONE);
			middleSubList.setVisibility(View.GONE);
			highSubList.setVisibility(View.GONE);
		} else {
			// Ids 10–12 open section 1, 7–9 open section 2, and 1–6 open section 3. Any other id,
			// such as -1, leaves the sections as they are.
			int expanded = -1;
			if (10 <= gradeId && gradeId <= 12) {
				expanded = 1;
			} else if (7 <= gradeId && gradeId <= 9) {
				expanded = 2;
			} else if (gradeId > 0 && gradeId <= 6) {
				expanded = 3;
			}
			switch (expanded) {
			case 1:
				// Clearing the flag first makes the toggle always open the section rather than
				// close it.
				isGradeExpanded = false;
				toggleSection(1);
				break;
			case 2:
				isMiddleExpanded = false;
				toggleSection(2);
				break;
			case 3:
				isHighExpanded = false;
				toggleSection(3);
				break;
			}
		}
	}

	/**
	 * Picking a grade always resets subject to all (id 0) and chapter to -1, stores the filter,
	 * and restarts at page 1. When the profile has no usable grade and a single-year grade was
	 * picked, it becomes the profile's grade.
	 */
	private void loadGrade(int selectedGradeId) {
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		listContainer.setVisibility(View.VISIBLE);
		chapterText.setVisibility(View.GONE);
		noGradeLayout.setVisibility(View.GONE);
		chapterText.setVisibility(View.GONE);

		gradeId = selectedGradeId;
		gradeName = getGradeName(gradeId);

		// A level id such as 22 is never written to the profile; only a single year 1–12 is sent
		// to modifyUserGrade.
		if ((q.e(UserPrefs.getUserInfo(context).getEdu_grade()) ||
				UserPrefs.getUserInfo(context).getEdu_grade_id() == -1 || UserPrefs.getUserInfo(context).getEdu_grade_id() == 37 ||
				"小学".equals(UserPrefs.getUserInfo(context).getEdu_grade())) && !isSchoolLevel(gradeId)) {
			TopicApi api = new TopicApi(context);
			api.setListener(this);
			api.modifyUserGrade(gradeId);
		}

		subjectName = "全部学科";
		subjectId = 0;
		chapterName = ""; // all chapters, hide chapter display.
		chapterId = -1;
		gradeText.setText(gradeName);
		subjectText.setText("全部学科");
		saveFilter();

		pageNo = 1;
		requestRecommendList(pageNo + "", "10", gradeId, subjectId, chapterId);
	}

	/**
	 * Maps a grade id to its display name: 1–6 are primary years, 7–9 junior years, 10–12 senior
	 * years, and 21–23 whole levels. Any other id yields "".
	 */
	private static String getGradeName(int gradeId) {
		String gradeName = "";
		switch (gradeId) {
		case 12:
			gradeName = "高三";
			break;
		case 23:
			gradeName = "高中";
			break;
		case 11:
			gradeName = "高二";
			break;
		case 10:
			gradeName = "高一";
			break;
		case 22:
			gradeName = "初中";
			break;
		case 9:
			gradeName = "初三";
			break;
		case 8:
			gradeName = "初二";
			break;
		case 7:
			gradeName = "初一";
			break;
		case 21:
			gradeName = "小学";
			break;
		case 6:
			gradeName = "六年级";
			break;
		case 5:
			gradeName = "五年级";
			break;
		case 4:
			gradeName = "四年级";
			break;
		case 3:
			gradeName = "三年级";
			break;
		case 2:
			gradeName = "二年级";
			break;
		case 1:
			gradeName = "一年级";
			break;
		}
		return gradeName;
	}

	/**
	 * Opening or closing one section hides the other two and turns their arrows black. The other
	 * two sections' flags are cleared to match.
	 */
	private void toggleSection(int sectionId) {
		// A sectionId other than 1, 2 or 3 changes nothing.
		if (sectionId == 1) {
			if (!isGradeExpanded) {
				gradeSubList.setVisibility(View.VISIBLE);
				gradeArrow.setImageResource(R.drawable.btn_arrow_down_bule_s);
				isGradeExpanded = true;
			} else {
				gradeSubList.setVisibility(View.GONE);
				gradeArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
				isGradeExpanded = false;
			}
			middleSubList.setVisibility(View.GONE);
			middleArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
			highSubList.setVisibility(View.GONE);
			highArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
			isMiddleExpanded = false;
			isHighExpanded = false;
		} else if (sectionId == 2) {
			if (!isMiddleExpanded) {
				middleSubList.setVisibility(View.VISIBLE);
				middleArrow.setImageResource(R.drawable.btn_arrow_down_bule_s);
				isMiddleExpanded = true;
			} else {
				middleSubList.setVisibility(View.GONE);
				middleArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
				isMiddleExpanded = false;
			}
			gradeSubList.setVisibility(View.GONE);
			gradeArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
			highSubList.setVisibility(View.GONE);
			highArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
			isGradeExpanded = false;
			isHighExpanded = false;
		} else if (sectionId == 3) {
			isGradeExpanded = false;
			isMiddleExpanded = false;
			gradeSubList.setVisibility(View.GONE);
			gradeArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
			middleSubList.setVisibility(View.GONE);
			middleArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
			if (!isHighExpanded) {
				highSubList.setVisibility(View.VISIBLE);
				highArrow.setImageResource(R.drawable.btn_arrow_down_bule_s);
				isHighExpanded = true;
			} else {
				highSubList.setVisibility(View.GONE);
				highArrow.setImageResource(R.drawable.btn_arrow_down_black_s);
				isHighExpanded = false;
			}
		}
	}

	/**
	 * True only for the three whole-level ids. Single-year ids and unknown ids return false.
	 */
	private static boolean isSchoolLevel(int gradeId) {
		return gradeId == 23 || gradeId == 22 || gradeId == 21;
	}

	/**
	 * Persists all six filter values. loadData and the GradeChangedEvent handler read them back
	 * from UserPrefs.
	 */
	private void saveFilter() {
		UserPrefs.setGradeName(context, gradeName);
		UserPrefs.setGradeId(context, gradeId);

		UserPrefs.setSubjectName(context, subjectName);
		UserPrefs.setSubjectId(context, subjectId);

		UserPrefs.setChapterName(context, chapterName);
		UserPrefs.setChapterId(context, chapterId);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger-driven scroll counts as scrolling; flinging and idle both clear the flag.
		if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)
			isScrolling = true;
		else
			isScrolling = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Records the top visible position on each scroll callback, overwriting the previous
		// value.
		this.firstVisibleItem = firstVisibleItem;
	}
}
