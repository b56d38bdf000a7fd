/*
 * Builds a friend profile screen. It reads the friend id and starting tab from the hosting
 * FriendDetailNewActivity, fills a tab pager and a header, then requests the friend's details
 * through FriendApi and fills the header when the result reaches onSuccess. One FriendApi instance
 * is created lazily by whichever of loadData, onClick or removeFriend runs first, and it serves
 * every request with this fragment as listener, so onSuccess branches on the result type: profile
 * details, a completed support action, or a removed friendship. EventBus scroll events switch the
 * header between an image look and a solid title bar and set the drag layout's touch mode. The
 * loaded model is also stored on the activity, where FriendLearnFragment reads it.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.adapter.FriendDetailPagerAdapter;
import com.calsazo.tutor.event.FriendEvent;
import com.calsazo.tutor.event.ScrollDirectionEvent;
import com.calsazo.tutor.event.ScrollEvent;
import com.calsazo.tutor.model.FriendDetailModel;
import com.calsazo.tutor.model.RemoveFriendRelationModel;
import com.calsazo.tutor.model.SupportAction;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.AvatarOptionsUtil;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.DeleteConfirmDialog;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.TabPageViewLearnCircle;

import de.greenrobot.event.EventBus;
import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;

public class FriendDetailNewFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ApiListener {

	public RelativeLayout headerLayout;
	private TextView nameTitle;
	private RelativeLayout errorLayout;
	private TextView networkErrorText;
    private ImageView supportButton;
    private ImageView genderBadge;
    private TextView loginNameText, schoolGradeText, statsText;
    private ImageView genderIcon;
	private TabPageViewLearnCircle tabPageView;
	private FriendDetailPagerAdapter pagerAdapter;
    private ImageButton menuButton, backButton, moreButton;
	/**
	 * Three tab titles handed to TabPageViewLearnCircle; their order fixes the tab indexes that
	 * initialTab selects.
	 */
	private String[] tabTitles = new String[] {
		"动态",
		"学习",
		"逛逛"
	};
	/**
	 * Header title shown in title mode; onSuccess replaces this default with the friend's login
	 * name.
	 */
	private String titleText = "好友主页";
	public LinearLayout tabContainer;
	/**
	 * Tab index copied from the activity's tabType and selected once the pager is built.
	 */
	private int initialTab;
	private DragTopLayout dragLayout;
	private ImageView topBackground;

	/**
	 * Created on the first tap of the more button and then kept; while it is non-null, later taps
	 * on that button do nothing.
	 */
	ActionPopup popupWindow = null;
	private FriendDetailModel detailModel;
	private FriendDetailNewActivity activity;
	private FriendApi friendPresenter;
	String friendId;
    /**
     * Raw server flag compared against "true" and "false"; it stays null until details load, so
     * support taps before then send no request.
     */
    private String canSupport;
    /**
     * Parsed in onSuccess and reused after a support action, so the stats line can show
     * supportsCount + 1 without fetching the profile again.
     */
    private int supportsCount;
    private int friendsCount;

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_friend_detail_new, null);
		// The cast requires the host to be FriendDetailNewActivity, and friendId and tabType must
		// already be set on it when the view is created.
		activity = (FriendDetailNewActivity)getActivity();
		friendId = activity.friendId;
		initialTab = activity.tabType;

		// Registration is paired with the unregister call in onDestroy; the onEventMainThread
		// methods receive their events on the main thread.
		EventBus.getDefault().register(this);

		pagerAdapter = new FriendDetailPagerAdapter(activity.getSupportFragmentManager(), activity);
		tabPageView = new TabPageViewLearnCircle(activity, tabTitles, pagerAdapter);
		tabContainer = (LinearLayout) view.findViewById(R.id.detail_tabs_container);
		tabContainer.addView(tabPageView.getView());
		dragLayout = (DragTopLayout)view.findViewById(R.id.drag_top_layout_container);

		headerLayout = (RelativeLayout)view.findViewById(R.id.header_container);
		headerLayout.setBackgroundResource(R.drawable.user_detail_top_bg_nor);
		nameTitle = (TextView)view.findViewById(R.id.head_title);
		errorLayout = (RelativeLayout)view.findViewById(R.id.error_layout);
		networkErrorText = (TextView) view.findViewById(R.id.txt_error_tip);
		// Selection happens only after the pager view has been added to its container.
		tabPageView.selectTab(initialTab);
		topBackground = (ImageView)view.findViewById(R.id.userInfo);
		genderBadge = (ImageView)view.findViewById(R.id.user_badge_gender_img);
		loginNameText = (TextView)view.findViewById(R.id.loginnameText);

        genderIcon = (ImageView)view.findViewById(R.id.genderImage);
        schoolGradeText = (TextView)view.findViewById(R.id.tv_user_info);
        statsText = (TextView)view.findViewById(R.id.statistics);
        supportButton = (ImageView)view.findViewById(R.id.support_btn);

		backButton = (ImageButton)view.findViewById(R.id.head_left_icon);
        menuButton = (ImageButton)view.findViewById(R.id.head_right_icon3);
		moreButton = (ImageButton)view.findViewById(R.id.head_right_icon2);

		backButton.setOnClickListener(this);
        supportButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);	

		// The third header icon is never used on this screen.
		menuButton.setVisibility(View.GONE);

		// The more button leads to unfriending, so it is hidden on the user's own profile.
		if(LoginUtil.isSelf(friendId, activity)) {
			moreButton.setVisibility(View.GONE);
		}

		// When offline the content is replaced by the error layout, the header is forced into
		// title mode, and unfriending is hidden.
		if(!NetworkUtils.isNetworkAvailable(getActivity())) {
			errorLayout.setVisibility(View.VISIBLE);
			dragLayout.setVisibility(View.GONE);
			setHeaderState(true);
			networkErrorText.setText("网络不给力，请稍后重试");
			moreButton.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			dragLayout.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * true gives a solid colour background with the title and pressed-style button backgrounds;
	 * false restores the image background and hides the title. It is called from the offline path
	 * and on each ScrollDirectionEvent.
	 */
	private void setHeaderState(boolean isTitle) {
		if(isTitle) {
			headerLayout.setBackgroundResource(R.color.remind_color_deep);
			nameTitle.setText(titleText);
			nameTitle.setVisibility(View.VISIBLE);
			backButton.setBackgroundResource(R.drawable.back_bg_press);
			moreButton.setBackgroundResource(R.drawable.more_bg_press);
		} else {
			headerLayout.setBackgroundResource(R.drawable.user_detail_top_bg_nor);
			nameTitle.setVisibility(View.GONE);
			backButton.setBackgroundResource(R.drawable.back_bg_nor);
			moreButton.setBackgroundResource(R.drawable.more_bg_nor);
		}
	}

	/**
	 * Scrolling up switches the header into title mode, and scrolling down switches it back.
	 */
	public void onEventMainThread(ScrollDirectionEvent event) {
		boolean up = event.isUp();
		setHeaderState(up);
	}

	/**
	 * Reuses the shared presenter; the reply arrives in onSuccess or onFailure.
	 */
	@Override
	protected final void loadData() {
		if(friendPresenter == null) {
			friendPresenter = new FriendApi(getActivity(), 0);
			friendPresenter.setListener(this);
		}
		friendPresenter.getFriendDetail(friendId);
	}

	@Override
	public final void onResumeView() {
	}

	/**
	 * Forwards the touch mode so the drag layout follows the inner list's scroll state.
	 */
	public void onEventMainThread(ScrollEvent scrollEvent) {
		dragLayout.setTouchMode(scrollEvent.touchMode);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onSuccess(Object data) {
		if(data instanceof FriendDetailModel) {
			detailModel = (FriendDetailModel) data;
			if(detailModel != null && detailModel.result != null) {
				// Header fields are filled only when counts, user info and support data are all
				// present; otherwise the header keeps its previous contents.
				if(detailModel.result.user_count != null && detailModel.result.user_info != null && detailModel.result.support != null) {
					titleText = detailModel.result.user_info.loginname;
					loginNameText.setText(titleText);
					String schoolName = detailModel.result.user_info.edu_school;
					String gradeName = detailModel.result.user_info.edu_grade;
					canSupport = detailModel.result.support.can_support;
					// Integer.parseInt throws NumberFormatException on a null or non-numeric
					// count, and that exception leaves onSuccess.
					supportsCount = Integer.parseInt(detailModel.result.user_count.supports_count);
					friendsCount = Integer.parseInt(detailModel.result.user_count.friends_count);
                    if(StringUtils.isEmpty(schoolName)) {
                        schoolName = "未知学校";
                    }
                    if(StringUtils.isEmpty(gradeName)) {
                        gradeName = "未知年级";
                    }
                    schoolGradeText.setText(schoolName + " " + gradeName);
                    String gender = detailModel.result.user_info.gender;
                    // Gender "1" picks the blue icon and male badge and "2" picks the red icon and
                    // female badge; any other value, null included, hides the icon and uses the
                    // unknown-gender badge.
                    if("1".equals(gender)) {
                        genderIcon.setBackgroundResource(R.drawable.genderimg_blue);
			            genderBadge.setBackgroundResource(R.drawable.tutor_badge_male);
                    } else if("2".equals(gender)) {
                        genderIcon.setBackgroundResource(R.drawable.genderimg_red);
                        genderBadge.setBackgroundResource(R.drawable.tutor_badge_female);
                    } else {
                        genderIcon.setVisibility(View.GONE);
                        genderBadge.setBackgroundResource(R.drawable.tutor_badge_unknow_gender);
                    }

					// "true" shows an active support icon, a different one on the user's own
					// profile; "false" shows the used icon; any other value leaves the button
					// unchanged.
					if("true".equals(canSupport)) {
						if(LoginUtil.isSelf(friendId, getActivity())) {
							supportButton.setBackgroundResource(R.drawable.topic_support_2);
						} else {
							supportButton.setBackgroundResource(R.drawable.topic_support_1);
						}
					} else if ("false".equals(canSupport)) {
						supportButton.setBackgroundResource(R.drawable.topic_support);
					}

                    // The avatar is drawn into genderBadge with options chosen by gender, on top
                    // of the badge background set above.
                    ImageLoader.getInstance().displayImage(detailModel.result.user_info.profile_image_url, genderBadge, AvatarOptionsUtil.getAvatarOptions(gender), null);
				}
			}
			// Uses friends_count as received and the parsed supportsCount. For example, "5" and
			// "12" give a stats line with 5 and 12. If the header block was skipped, supportsCount
			// keeps its earlier value, 0 at first.
			if(detailModel != null && detailModel.result != null && detailModel.result.user_count != null) {
				statsText.setText(activity.getString(R.string.detail_friend_stats
                        , detailModel.result.user_count.friends_count, supportsCount));
			}
			// Stored even when partial, for the sibling fragments that read it from the activity.
			activity.friendDetailModel = detailModel;
		} else if(data instanceof SupportAction) {
			// After a support action the button is disabled and the count is raised locally. For
			// example, 12 supports are shown as 13, while canSupport keeps its old value.
			supportButton.setBackgroundResource(R.drawable.topic_support);
			supportButton.setClickable(false);
			statsText.setText(activity.getString(R.string.detail_friend_stats, friendsCount, (supportsCount+1)));
		} else if(data instanceof RemoveFriendRelationModel) {
			// The toast is skipped if the activity is already finishing. The activity then
			// finishes, and a FriendEvent is posted for other subscribers.
			if(!activity.isFinishing()) {
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			}
			activity.finish();
			FriendEvent event = new FriendEvent();
			EventBus.getDefault().post(event);
		}
	}

	@Override
	public final void onFailure(Object reason) {
		// activity can still be null if a reply arrives before createContentView has run.
		if(activity != null && !activity.isFinishing()) {
			Toast.makeText(activity, "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * 处理头部事件
	 */
	@Override
	public void onClick(View v) {
		// The back button closes the screen, and the support button sends a request only while
		// canSupport is "true".
		if(backButton == v) {
			activity.finish();
        } else if (supportButton == v) {
            if("true".equals(canSupport)) {
                if(friendPresenter == null) {
                    friendPresenter = new FriendApi(getActivity(), 0);
                    friendPresenter.setListener(this);
                }
                friendPresenter.supportFriend(friendId);
            }
		} else if (moreButton == v) {
			if(popupWindow == null) {
				// The popup holds a single entry and an empty icon list.
				final ArrayList<String> titles = new ArrayList<String>();
				titles.add("解除好友");
				ArrayList<Integer> icons = new ArrayList<Integer>();
				popupWindow = ActionPopup.show(activity, this, titles, icons, 0, moreButton, R.drawable.list_item_bg_nor, true);
				popupWindow.setOnDismissListener(new PopupDismissListener(this));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is ignored, because the popup has only one entry; every tap opens
		// the same confirmation dialog.
		new DeleteConfirmDialog(activity, "取消", "确定", "", new ConfirmClickListener(this)).show();
	}

	/**
	 * 解除好友关系
	 */
	public final void removeFriend(String studentId) {
		// Shares the lazily created presenter; the RemoveFriendRelationModel branch of onSuccess
		// finishes the activity.
		if(friendPresenter == null) {
			friendPresenter = new FriendApi(activity, 0);
			friendPresenter.setListener(this);
		}
		friendPresenter.deleteFriend(studentId);
	}

}
