/*
 * Shows a pull-to-refresh feed of dynamic items whose source depends on an int mode set before the
 * view is built. createContentView wires the list, header, loading and empty views and registers
 * the fragment on EventBus. The overridden loadData() then picks requests by mode, and most
 * requests report back to this fragment through onSuccess or onFailure. onSuccess branches on the
 * result type: a DynamicMode fills or extends the list, while a GradeIdMode leads to a
 * DefaultKnowledgeMode whose subject and knowledge are saved to UserPrefs before the feed loads.
 * onDestroy drops the views so that late callbacks return early.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.account.store.UserInfoStore;
import com.calsazo.tutor.FindFriendActivity;
import com.calsazo.tutor.MyFriendListActivity;
import com.calsazo.tutor.MyTeacherActivity;
import com.calsazo.tutor.NearbyPeopleActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.RecommendTeacherActivity;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.adapter.DynamicListAdapter;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.event.FriendEvent;
import com.calsazo.tutor.event.GradeChangedEvent;
import com.calsazo.tutor.model.DefaultKnowledgeMode;
import com.calsazo.tutor.model.DynamicItem;
import com.calsazo.tutor.model.DynamicMode;
import com.calsazo.tutor.model.GradeIdMode;
import com.calsazo.tutor.model.GradeMode;
import com.calsazo.tutor.model.RankListItem;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class LearnCircleDynamicFragment extends FrameFragment implements View
		.OnClickListener, AdapterView.OnItemClickListener, ApiListener {

    /**
     * Set to null in onDestroy; onSuccess and onFailure test it first so results that arrive after
     * the view is gone are ignored.
     */
    PullToRefreshListView listView;

    DynamicListAdapter adapter;

    String keyword = "";

    /**
     * Selects behaviour throughout the class and must be set through setMode before
     * createContentView runs, because that method already reads it for the mode-3 empty text.
     */
    int mode;

    RelativeLayout headerLayout;

    /**
     * Static, so one value is shared by every instance; in mode 1 onSuccess reads it to choose
     * between the empty and error list states.
     */
    public static int unreadCount = 0;

    public static int pendingCount = 0;

    private RankListItem rankItem;

    private TextView headerText;

    private View emptyView;

    private DynamicApi loader;

    RelativeLayout loadingLayout;

    TextView titleText;

    private ImageView loadingImage;

    String targetId;

    ScrollView scrollView;

    private View rootView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createContentView; without it the bus would keep a
        // reference to this fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        adapter = null;
        headerLayout = null;
        refreshHelper = null;
        loadMoreHelper = null;
        emptyLayout = null;
        hostContext = null;
        // Once this is null, any pending onSuccess or onFailure returns before touching the
        // released views.
        listView = null;
    }

    ListStateHelper<PullToRefreshListView> refreshHelper;

    private ListStateHelper<PullToRefreshListView> loadMoreHelper;

    private RelativeLayout emptyLayout;

    private TextView emptyText;

    Context hostContext;

    private Button teacherButton;

    private Button findFriendButton;

    private Button nearbyButton;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {

		hostContext = getActivity();

        rootView = inflater.inflate(R.layout.learncircle_dynamic_layout, null);

        EventBus.getDefault().register(this);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);

        headerText = (TextView) rootView.findViewById(R.id.title_text_friend_list);

        emptyView = rootView.findViewById(R.id.empty_content);

        listView.setOnItemClickListener(this);

        // BOTH lets the list be pulled from either end, and both gestures go to the same refresh
        // listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new DynamicRefreshListener(this));

        listView.setOnLastItemVisibleListener(new DynamicLastItemListener(this));

        listView.setOnScrollListener(new DynamicScrollListener(this));

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);

        titleText = (TextView) rootView.findViewById(R.id.subject_title);

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_title_layout);

        headerLayout.setOnClickListener(this);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);

        emptyText = (TextView) rootView.findViewById(R.id.empty_desc);

        // Relies on mode already being set, since the view is built only once.
        if (mode == 3) {
            emptyText.setText("没有推荐内容，换个条件看看吧");
        }

        teacherButton = (Button) rootView.findViewById(R.id.learn_circle_find_your_teacher);

        findFriendButton = (Button) rootView.findViewById(R.id.learn_circle_find_friend);

        nearbyButton = (Button) rootView.findViewById(R.id.learn_circle_nearby_people);

        loadingImage = (ImageView) rootView.findViewById(R.id.loading_anim);

		teacherButton.setOnClickListener(this);
		findFriendButton.setOnClickListener(this);
		nearbyButton.setOnClickListener(this);

		((AnimationDrawable) loadingImage.getDrawable()).start();

		return rootView;
	}

	private TextView gradeText;

	private String gradeName;

	private int gradeId;

	private String subjectName;

	private int subjectId;

	private String knowledgeName;

	private TextView subjectText;

	private TextView knowledgeText;

	int knowledgeId;

	/**
	 * Only mode 3 reacts. It reads the subject and knowledge back from UserPrefs, where the
	 * DefaultKnowledgeMode branch stores them, and then reloads the feed with the new knowledgeId.
	 */
	public void onEventMainThread(GradeChangedEvent event) {
		switch (mode) {
			case 3:
				loadingLayout.setVisibility(View.VISIBLE);

				subjectName = UserPrefs.getSubjectName(hostContext);
				subjectId = UserPrefs.getSubjectId(hostContext);

				knowledgeName = UserPrefs.getKnowledgeName(hostContext);
				knowledgeId = UserPrefs.getKnowledgeId(hostContext);

				subjectText.setText(subjectName);
				knowledgeText.setText(knowledgeName);

				loadData(mode, "10", keyword, targetId, knowledgeId);
				break;
		}
	}

	/**
	 * Friend changes reload the feed only in modes 2 and 4; every other mode ignores the event.
	 */
	public void onEventMainThread(FriendEvent event) {

		switch (mode) {
			case 2:
			case 4:
				loadData(mode, "10", keyword, targetId, knowledgeId);
				break;
		}
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setRankItem(RankListItem rankItem) {
		this.rankItem = rankItem;
	}

	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	/**
	 * Builds a new DynamicApi on each call and replaces loader. The switch reads the field
	 * this.mode, while the request is sent with the mode argument; every caller in this class
	 * passes the field, so the two agree.
	 */
	final void loadData(int mode, String pageSize, String keyword, String
			targetUserId, int knowledgeId) {
		loader = new DynamicApi(getActivity(), this.mode);
		loader.setListener(this);
		String userId;
		switch (this.mode) {
			case 4:
				// A ranked user's dynamics are requested by that user's id
				if (rankItem != null) {
					userId = rankItem.user_id;
					loader.setRankItem(rankItem);
					break;
				}
				userId = targetUserId;
				break;
			case 7:
				// Mode 7 requires the host activity to be a FriendDetailNewActivity; any other
				// host makes this cast throw ClassCastException.
				loader.setFriendId(((FriendDetailNewActivity) hostContext).friendId);
				userId = targetUserId;
				break;
			default:
				userId = targetUserId;
				break;
		}
		loader.loadDynamics(mode, pageSize, keyword, userId, knowledgeId);
	}

	/**
	 * Static setters, so the count is visible to every instance, including ones not created yet.
	 */
	public static void setPendingCount(int pendingCount) {
		LearnCircleDynamicFragment.pendingCount = pendingCount;
	}

	public static void setUnreadCount(int unreadCount) {
		LearnCircleDynamicFragment.unreadCount = unreadCount;
	}

	final void loadList() {
		loader = new DynamicApi(getActivity(), mode);
		loader.setListener(this);
		loader.requestList();
	}

	final void loadInitialData() {
		// Always built with mode 3 whatever this fragment's mode is, and its results go to an
		// InitialDataListener rather than straight to this fragment.
		loader = new DynamicApi(getActivity(), 3);
		loader.setListener(new InitialDataListener(this));
		loader.requestInitialData();
	}

	@Override
	protected final void loadData() {
		// Mode 2 sends two requests, the dynamics and a list request. Mode 3 only reveals the
		// scroll view, and its feed is loaded later by the DefaultKnowledgeMode branch or by a
		// GradeChangedEvent. Modes not listed here start nothing.
		switch (mode) {
			case 1:
				loadInitialData();
				break;
			case 2:
				loadData(mode, "10", keyword, targetId, knowledgeId);
				loadList();
				break;
			case 3:
				scrollView.setVisibility(View.VISIBLE);
				break;
			case 4:
			case 5:
			case 7:
				loadData(mode, "10", keyword, targetId, knowledgeId);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int
			position, long id) {

	}

	/**
	 * Static, so shared across instances. It is set true after an empty first page and cleared by
	 * a non-empty first page or by onResumeView.
	 */
	static boolean loading = false;

	/**
	 * While true, a DynamicMode result replaces the list; once false, results are appended to it.
	 */
	boolean firstPage = true;

    @Override
    public final void onSuccess(Object result) {
        if (listView == null) {
            return;
        }
        if (result instanceof DynamicMode) {

			// Stops the pull indicator before the content changes, for both empty and non-empty
			// results.
			listView.onRefreshComplete();

            loadingLayout.setVisibility(View.GONE);

            DynamicMode model = (DynamicMode) result;

            // Later pages are appended to the current list
            if (!firstPage) {
                // When no adapter exists yet, an appended page is dropped instead of starting a
                // new list.
                if (adapter != null) {
                    ArrayList<DynamicItem> list = adapter.getItems();
                    list.addAll(model.getDynamicList());
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
				// On an empty first page, items from an earlier result are cleared first so stale
				// entries are not shown under the empty state.
				if (model.getDynamicList().size() == 0) {
					if (adapter != null && adapter.getItems() != null) {
						adapter.getItems().clear();
						adapter.notifyDataSetChanged();
					}

					loading = true;

					if (mode == 1) {
						// In mode 1 the empty state depends on the shared unreadCount: STATE_EMPTY
						// when it is zero or negative, STATE_ERROR otherwise.
						if (unreadCount <= 0) {
							if (refreshHelper == null) {
								refreshHelper = new ListStateHelper<PullToRefreshListView>(listView,
										hostContext, ListStateHelper.DYNAMIC_LIST);
							}
							refreshHelper.setState(ListStateHelper.STATE_EMPTY);
						} else {
							if (refreshHelper == null) {
								refreshHelper = new ListStateHelper<PullToRefreshListView>(listView,
										hostContext, ListStateHelper.DYNAMIC_LIST);
							}
							refreshHelper.setState(ListStateHelper.STATE_ERROR);
						}
					} else if (mode == 2) {
						// Created on first use and kept, so repeated empty results reuse one
						// helper.
						if (loadMoreHelper == null) {
							loadMoreHelper = new ListStateHelper<PullToRefreshListView>(listView, hostContext);
						}
						loadMoreHelper.setState(ListStateHelper.STATE_ERROR, 3);
					} else if (mode == 3) {
						if (emptyLayout != null) {
							emptyText.setText("没有推荐内容，换个条件看看吧");
							emptyLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (emptyLayout != null) {
							emptyText.setText("暂时没有内容");
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					loading = false;
					if (emptyLayout != null) {
					    emptyLayout.setVisibility(View.GONE);
                    }
					if (adapter != null) {
						// A non-empty first page always gets a fresh adapter rather than refilling
						// the old one.
						adapter = null;
					}
					// Mode 7 needs the mode-aware adapter plus the friend details held by the
					// FriendDetailNewActivity host; every other mode uses the plain adapter.
					if (7 == mode) {
						adapter = new DynamicListAdapter(hostContext, mode);
						adapter.setItems(model.getDynamicList());
						adapter.setFriendDetail(((FriendDetailNewActivity) hostContext)
								.friendDetailModel);
						listView.setAdapter(adapter);
					} else {
						adapter = new DynamicListAdapter(getActivity());
						adapter.setItems(model.getDynamicList());
						listView.setAdapter(adapter);
					}
				}
            }
		} else if (result instanceof GradeMode) {
			GradeMode gradeMode = (GradeMode) result;
			// Copies the grade into the stored UserInfo and saves it; the save is skipped when the
			// result carries no grade.
			if (gradeMode.result.edu_grade != null) {
				UserInfo info = UserPrefs.getUserInfo(hostContext);
				info.setEdu_grade(gradeMode.result.edu_grade);
				info.setEdu_grade_id(gradeMode.result.edu_grade_id);
				UserInfoStore.save(hostContext, info);
			}
		} else if (result instanceof GradeIdMode){
			GradeIdMode gradeIdMode = (GradeIdMode) result;

			// Stored in the field because the DefaultKnowledgeMode branch later writes it to
			// UserPrefs.
			gradeId = gradeIdMode.result.edu_grade_id;

			String gradeName = "";
			// Ids 1 to 12 map to display names; any other id leaves the name as an empty string,
			// which is still saved and shown.
			switch (gradeId) {
				case 1 :
					gradeName = "一年级";
					break;
				case 2 :
					gradeName = "二年级";
					break;
				case 3 :
					gradeName = "三年级";
					break;
				case 4 :
					gradeName = "四年级";
					break;
				case 5 :
					gradeName = "五年级";
					break;
				case 6 :
					gradeName = "六年级";
					break;
				case 7 :
					gradeName = "初一";
					break;
				case 8 :
					gradeName = "初二";
					break;
				case 9 :
					gradeName = "初三";
					break;
				case 10 :
					gradeName = "高一";
					break;
				case 11 :
					gradeName = "高二";
					break;
				case 12 :
					gradeName = "高三";
					break;
			}

			this.gradeName = gradeName;

			// This fragment is the TopicApi listener, so the defaults come back into onSuccess as
			// a DefaultKnowledgeMode.
			TopicApi topicApi = new TopicApi(hostContext);
			topicApi.setListener(this);
			topicApi.loadDefaultSubjectAndKnowledge(gradeId);

		} else if (result instanceof DefaultKnowledgeMode) {
			DefaultKnowledgeMode knowledgeMode = (DefaultKnowledgeMode) result;

			gradeText.setText(gradeName);

			subjectText.setText(knowledgeMode.result.subjectName);

			knowledgeText.setText(knowledgeMode.result.knowledgeName);

			subjectName = knowledgeMode.result.subjectName;
			subjectId = knowledgeMode.result.subject;
			knowledgeName = knowledgeMode.result.knowledgeName;
			knowledgeId = knowledgeMode.result.knowledge;
			// Persisting these values lets the GradeChangedEvent handler read them back later; the
			// feed then loads with the new knowledgeId.
			UserPrefs.setGradeName(hostContext, gradeName);
			UserPrefs.setGradeId(hostContext, gradeId);
			UserPrefs.setSubjectName(hostContext, knowledgeMode.result.subjectName);
			UserPrefs.setSubjectId(hostContext, knowledgeMode.result.subject);
			UserPrefs.setKnowledgeName(hostContext, knowledgeMode.result.knowledgeName);
			UserPrefs.setKnowledgeId(hostContext, knowledgeMode.result.knowledge);

			loadData(mode, "10", keyword, targetId, knowledgeId);
		}
	}

	@Override
	public final void onFailure(Object error) {
		if (listView == null) {
			return;
		}
		// A failed request of any type hides the loader, shows the empty layout with a network
		// message and ends the refresh.
		loadingLayout.setVisibility(View.GONE);
		emptyText.setText("网络不给力，请稍候重试");
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		listView.onRefreshComplete();
	}

	@Override
	public final void onResumeView() {
		// Clears the static flag that an empty first page set.
		loading = false;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_title_layout:
				// Header taps open the teacher screen in mode 1 and the friend list in mode 2; in
				// other modes the tap does nothing.
				switch (mode) {
					case 1:
						MyTeacherActivity.start(getActivity());
						return;
					case 2:
						MyFriendListActivity.start(getActivity(), groupId);
						return;
					default:
						return;
				}
            case R.id.learn_circle_find_your_teacher:
                RecommendTeacherActivity.launch(getActivity());
                break;
            case R.id.learn_circle_find_friend:
                FindFriendActivity.start(getActivity());
                break;
            case R.id.learn_circle_nearby_people:
                // Logged-in users go straight on; others are sent to log in when online
                if (UserPrefs.isLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), NearbyPeopleActivity.class));
                } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
                } else {
                    ViewUtils.startLogin(getActivity());
                }
                break;
        }
    }

	private String groupId;

	/**
	 * Grade ids in descending order, from 12 down to 1.
	 */
	private int[] gradeValues = { 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};

	private int[] gradeResIds = {
			R.id.info_grade_10, R.id.info_grade_11, R.id.info_grade_12,
			R.id.info_grade_7, R.id.info_grade_8, R.id.info_grade_9, R.id.info_grade_13, R.id
			.info_grade_14, R.id.info_grade_15, R.id.info_grade_16, R.id.info_grade_17, R.id
			.info_grade_18
	};

	/**
	 * Sized to twelve, the same count as gradeValues and gradeResIds.
	 */
	private Button[] gradeButtons = new Button[12];

}
