/*
 * Shows the signed-in user's profile header (name, grade, school, gender icon and avatar) above a
 * fixed menu list whose entries open other screens. loadData binds the views, starts a
 * friend-request count load and calls loadUserInfo. loadUserInfo uses the stored user if there is
 * one, and otherwise starts a network fetch whose listener is given this fragment. When a screen
 * opened with startActivityForResult returns, onActivityResult uses its request code to reload the
 * counts, the badge or the profile. The needsRefresh flag decides whether showUserInfo rebuilds
 * the list or only updates the badge.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.AudioWalletActivity;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.EnterCircleActivityNew;
import com.calsazo.tutor.FindFriendActivity;
import com.calsazo.tutor.PersonalDetailActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.RankListActivity;
import com.calsazo.tutor.SettingActivity;
import com.calsazo.tutor.StoreActivity;
import com.calsazo.tutor.activity.AnswerEarnScoresActivity;
import com.calsazo.tutor.activity.InteractionStudyListActivity;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.NoScrollListView;
import com.calsazo.tutor.widget.ShareDialog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * loadData returns early unless createContentView has already stored rootView, so the inflate must
 * happen first.
 */
public class PersonalSettingFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView avatarView;
	private ImageView genderIcon;
	private TextView gradeView;
	private TextView nameView;
	private TextView schoolView;
	private View rootView;
	private RelativeLayout profileContainer;

	UserInfo userInfo = null;
	ShareDialog shareDialog = null;

	/**
	 * Starts true and is cleared at the end of loadData, and in onResume when
	 * AppConfig.skipRefresh is set. Every onActivityResult sets it again, and showUserInfo reads
	 * it.
	 */
	private boolean needsRefresh = true;

    int addNum ;
    int praiseNum ;
	/**
	 * Holds badge text: an empty string for a zero count, otherwise the count as text, capped at
	 * "99".
	 */
	String badgetPoint;
	String statusText;

	int balance = UserPrefs.getBalance(getActivity());
	/**
	 * Message code for the delayed badge refresh that is posted after the friend screen (request
	 * 109) returns.
	 */
	private final int refreshWhat = 100;

	// Caps the displayed count at 99
	void onCountLoaded(int type, int count) {
		// Only type 3 changes the badge text and the stored message count, but every type still
		// posts an adapter refresh. For example, a count of 150 gives "99" and a count of 0 gives
		// "".
		if (type == 3) {
			if (count == 0) {
				badgetPoint = "";
			} else {
				badgetPoint = count > 99 ? "99" : String.valueOf(count);
			}
			// getActivity is null while the fragment is detached, so the stored count and the UI
			// refresh are skipped if the response arrives then.
			if (getActivity() != null) {
				UserPrefs.setMessageCount(getActivity(), count);
			}
		}
		if (getActivity() != null) {
			// The listener may not run on the main thread, so the adapter refresh is posted to the
			// UI thread.
			getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
		}
	}
	
    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The view is inflated with no parent and kept in rootView so that loadData can look up
        // its children later.
        this.rootView = inflater.inflate(R.layout.fragment_personal_setting,
                                         null);
        return this.rootView;
    }
    
    @Override
    protected final void loadData() {
    	if (null == rootView) {
    		return;
    	}
    	this.avatarView = (ImageView)this.rootView.findViewById(R.id.iv_avatar);
    	this.profileContainer = (RelativeLayout) this.rootView.findViewById(R.id.user_profile_container);
        this.nameView = (TextView)this.rootView.findViewById(R.id.user_name_tv);
        this.genderIcon = (ImageView)this.rootView.findViewById(R.id.iv_gender);
        this.gradeView = (TextView)this.rootView.findViewById(R.id.user_grade_tv);
        this.schoolView = (TextView)this.rootView.findViewById(R.id.user_school_tv);
        
        NoScrollListView usOptionsListView = (NoScrollListView)this.rootView.findViewById(R.id.us_options_list);
        // The count request is asynchronous; its result reaches the list only after the adapter
        // set below is in place.
        loadCounts();
        usOptionsListView.setAdapter(listAdapter);
        usOptionsListView.setOnItemClickListener(this);
        usOptionsListView.setFocusable(false);

        profileContainer.setOnClickListener(this);
        // Clearing the flag here makes the first showUserInfo call only update the badge instead
        // of rebuilding the list.
        needsRefresh = false;
        // The icon stays hidden until showUserInfo finds a gender of -1, 1 or 2.
        genderIcon.setVisibility(View.INVISIBLE);
    	this.loadUserInfo();
    }
    
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_profile_container:
            // There are three outcomes: with a cached user the detail screen opens, when logged in
            // without a cached user the profile is fetched through ReloadCallback, and when logged
            // out a toast is shown and the host activity is finished.
            if (UserPrefs.isLoggedIn(getActivity())) {
            	if (UserPrefs.getUserInfo(getActivity()) != null) {
            		openPersonalDetail();
            	} else {
            		UserApi userApi = new UserApi(getActivity());
            		userApi.setListener(new ReloadCallback(this));
            		Boolean.valueOf(true);
            		userApi.fetchPersonalInfo();
            	}
            } else {
            	LoginUtil.showToast(getActivity(), "请重新登录");
            	getActivity().finish();
            }
        	break;
        default:
            break;
        }
    }
	
    /**
     * Passes the userInfo field (set by loadUserInfo) as a serializable extra under request 102.
     * The flags reuse an existing detail activity instead of stacking a new one.
     */
    final void openPersonalDetail() {
    	this.rootView.findViewById(R.id.user_profile_container).setClickable(true);
    	Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("userInfo", userInfo);
    	intent.putExtras(bundle);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 102);
    }
    
	/**
	 * The name and grade are set only when a login name is present, and an empty grade falls back
	 * to a placeholder. Gender -1, 1 and 2 choose the secrecy, male or female icon, while any
	 * other value leaves the icon as it was.
	 */
	final void showUserInfo(UserInfo userInfo) {
		nameView.setVisibility(View.VISIBLE);
		if(userInfo == null || userInfo.getLoginname() == null){
			genderIcon.setVisibility(View.GONE);
		}else {
			String loginname = userInfo.getLoginname();
			nameView.setText(loginname);

			String eudGrade = userInfo.getEdu_grade().toString();
			if (eudGrade.length() > 0) {
				gradeView.setText(eudGrade);
			} else {
				gradeView.setText("未知年级");
			}
		}



		String eudSchool = userInfo.getEdu_school().toString();
		if (eudSchool.length() > 0) {
			schoolView.setText(eudSchool + " ");
		} else {
			schoolView.setText("未知学校 ");
		}
		if (userInfo.getGender() == -1) {
			genderIcon.setImageResource(R.drawable.user_profile_secrecy);
			genderIcon.setVisibility(View.VISIBLE);
		} else if (userInfo.getGender() == 1) {
			genderIcon.setImageResource(R.drawable.icon_male);
			genderIcon.setVisibility(View.VISIBLE);
		} else if (userInfo.getGender() == 2) {
			genderIcon.setVisibility(View.VISIBLE);
			genderIcon.setImageResource(R.drawable.icon_female);
		}

		// A non-empty URL is loaded asynchronously through ImageLoader; otherwise a default head
		// is chosen by gender, with anything other than 1 or 2 getting the neutral one.
		if (!TextUtils.isEmpty(userInfo.getProfile_image_url())) {
			ImageLoader.getInstance().displayImage(userInfo.getProfile_image_url(), avatarView, EDUApplication.avatarOptions, null);
		} else {
			if (userInfo.getGender() == 1) {
				avatarView.setImageResource(R.drawable.default_boyhead);
			} else if (userInfo.getGender() == 2) {
				avatarView.setImageResource(R.drawable.default_girlhead);
			} else {
				avatarView.setImageResource(R.drawable.default_head);
			}
		}
        // A pending refresh rebuilds the menu list on the UI thread; otherwise only the badge is
        // redrawn.
        if (needsRefresh) {
        	if (getActivity() != null) {
        		getActivity().runOnUiThread(new RefreshSettingListRunnable(this));
        	}
		} else {
			updateBadge();
		}
	}
	
	/**
	 * Feeds the menu list; the item positions 0 to 7 are the cases handled in onItemClick.
	 */
	MenuAdapter listAdapter = new MenuAdapter(this);

	/**
	 * Handles only refreshWhat messages, which redraw the badge; any other message is ignored.
	 */
	class BadgeRefreshHandler extends Handler {
		private FrameFragment frameFragment;

		BadgeRefreshHandler(FrameFragment frame) {
			this.frameFragment = frame;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case refreshWhat:
					updateBadge();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public final void onResumeView() {

	}

	private Handler handler = new BadgeRefreshHandler(this);
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Set on every return, so the next showUserInfo call rebuilds the list.
		needsRefresh = true;
		switch (requestCode) {
		// The badge refresh runs after 500 ms, no matter when the count response arrives.
		case 109:
			loadCounts();
			handler.sendEmptyMessageDelayed(refreshWhat, 500);
			break;
		case 107:
			updateBadge();
			break;
		case 106:
			break;
    	case 105:
    		// Re-read the stored balance before reloading, since the wallet screen may have
    		// changed it.
    		balance = UserPrefs.getBalance(getActivity());
    		loadUserInfo();
			break;
		case 104:
		case 103:
		case 108:
    		loadUserInfo();
    		break;
		case 102:
			// A result code of 102 from the screens opened with request 102 routes to the login
			// exit on the UI thread; any other result just reloads the profile.
			if (resultCode == 102) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new ExitToLoginRunnable(this));
				}
			} else {
				loadUserInfo();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onResume() {
		// When skipRefresh is set, the next showUserInfo call only updates the badge.
		if (AppConfig.skipRefresh) {
			needsRefresh = false;
		}
		// The profile is fetched only when none has been loaded yet; a logged-out user closes the
		// host activity.
		if (UserPrefs.isLoggedIn(getActivity())) {
			if (userInfo == null) {
				fetchUserInfo();
			}
		} else {
			getActivity().finish();	
		}
		super.onResume();
		// Starts page analytics, which onPause ends with onPageEnd.
		MobclickAgent.onPageStart(PersonalSettingFragment.class.getName());
	}

	/**
	 * Posts the badge and dialog update to the UI thread, and is skipped while the fragment is
	 * detached.
	 */
	private void updateBadge() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new ShowSettingDialogRunnable(this));
		}
	}
	
	/**
	 * Prefers the user stored in UserPrefs over a network call, and does nothing when the user is
	 * logged out.
	 */
	public final void loadUserInfo() {
		if (UserPrefs.isLoggedIn(getActivity())) {//檢查是否登陸
			userInfo = UserPrefs.getUserInfo(getActivity());
			if (userInfo != null) {
				showUserInfo(userInfo);
			} else {
				fetchUserInfo();
			}
		}
    }

	/**
	 * Used by onResume and loadUserInfo when no stored user exists; the response is handled by
	 * PersonalSettingUserInfoCallback.
	 */
	private void fetchUserInfo() {
		UserApi userApi = new UserApi(getActivity());
		userApi.setListener(new PersonalSettingUserInfoCallback(this));
		Boolean.valueOf(false);
        userApi.fetchPersonalInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PersonalSettingFragment.class.getName());
    }

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each request code here selects a branch in onActivityResult. Positions 3 and 5 start
		// their screens without a result, so returning from them triggers no reload.
		switch (position) {
			case 0:
				Activity activity = getActivity();
				startActivityForResult(new Intent(activity, InteractionStudyListActivity.class), 108);
				activity.overridePendingTransition(R.anim.grow_from_bottomright_to_topleft, R.anim.shrink_from_topleft_to_bottomright);
				break;
			case 1:
				startActivityForResult(new Intent(getActivity(), EnterCircleActivityNew.class), 107);
				break;
			case 2:
				Intent intent = new Intent(getActivity(), FindFriendActivity.class);
				intent.putExtra("addNum", addNum);
				intent.putExtra("praiseNum",praiseNum);
				startActivityForResult(intent, 109);
				break;
			case 3:
				RankListActivity.start(getActivity());
				break;
			case 4:
				Intent walletIntent = new Intent(getActivity(), AudioWalletActivity.class);
				walletIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(walletIntent, 105);
				break;
			case 5:
				MobclickAgent.onEvent(getActivity(), "Pre_Enter_Mine");
				TCAgent.onEvent(getActivity(), "Pre_Enter_Mine");
				startActivity(new Intent(getActivity(), AnswerEarnScoresActivity.class));
				break;
			case 6:
				startActivityForResult(new Intent(getActivity(), StoreActivity.class), 106);
				break;
			case 7:
				startActivityForResult(new Intent(getActivity(), SettingActivity.class), 102);
				break;
		}
    }

	/**
	 * Asks for the count of friend requests addressed to this user; AddAmountCallback receives the
	 * response.
	 */
	private void loadCounts() {
		FriendApi friendApi = new FriendApi(getActivity(), 0);
		friendApi.setListener(new AddAmountCallback(this));
		friendApi.getToMeRequestCount();
	}

}
