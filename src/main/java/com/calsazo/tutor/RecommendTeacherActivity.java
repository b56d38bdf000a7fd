/*
 * Hosts an ExtendedTeacherFragment that lists teachers and acts as its TeacherListCallback,
 * turning refresh and load-more requests into TeacherRequest calls. listType picks the request: 0
 * for the general teacher list, 3 for the recommended list with a batch-follow button. It is
 * chosen from the teacher_batch_follow extra. ClearSelectionEvent posts arrive between EventBus
 * registration in onCreate and unregistration in onDestroy, and switch the follow button on or
 * off. The title bar also opens teacher search and the QR scanner.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.ClearSelectionEvent;
import com.calsazo.tutor.KeyboardLayoutListener;
import com.calsazo.tutor.fragment.ExtendedTeacherFragment;
import com.calsazo.tutor.fragment.TeacherListCallback;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.ResultCallback;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class RecommendTeacherActivity extends BaseFragmentActivity implements
        View.OnClickListener, TeacherListCallback{

    private Context context;
	private Button followButton;
	private LinearLayout followLayout;

	/**
	 * onCreate always overwrites this from the intent.
	 */
	private int listType = 3;

	ExtendedTeacherFragment teacherFragment;

	@Override
	public final ResultCallback createLoader(PullToRefreshListView listView) {
		// Both ends of the list can be pulled, for refresh and for loading more. Types 0 and 3 get
		// the same teacher helper, and any other type returns null.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ResultCallback listStateHelper = null;
		if (3 == listType) {
            listStateHelper = new ListStateHelper(listView, this, ListStateHelper.TYPE_TEACHER);
		} else if (listType == 0) {
            listStateHelper = new ListStateHelper(listView, this, ListStateHelper.TYPE_TEACHER);
        }
		return listStateHelper;
	}

	/**
	 * launch always passes teacher_batch_follow as false, so it opens the general list (type 0)
	 * with request code 102. A non-Activity context only logs an error. When the user is logged
	 * out, a missing network shows a toast; otherwise the login screen opens.
	 */
	public static void launch(Context context) {
        if (UserPrefs.isLoggedIn(context)) {
            Intent intent = new Intent(context, RecommendTeacherActivity.class);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                intent.putExtra("teacher_batch_follow", false);
                activity.startActivityForResult(intent, 102);
                activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            } else {
                Logger.error("recommendTeacherAc", "can not use not activity context to startActivityForResult");
            }
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, "没有网络了，检查一下吧！");
        } else {
            ViewUtils.startLogin(context);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        context = this;
        // This registration must stay paired with unregister in onDestroy, or the bus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
		setContentView(R.layout.activity_follow_recommend);
        followButton = (Button) findViewById(R.id.recommend_follow_button);
        followLayout = (LinearLayout) findViewById(R.id.recommend_follow_layout);
        rightTv.setVisibility(View.GONE);
        if (getIntent().getBooleanExtra("teacher_batch_follow", false)) {
            listType = 3;
            followLayout.setVisibility(View.VISIBLE);
            // The extra defaults to false, so an intent without it shows the general list.
            teacherFragment = ExtendedTeacherFragment.newInstance(3);
            getSupportFragmentManager().beginTransaction().add(R.id.follow_teacher_container, teacherFragment).commitAllowingStateLoss();
        } else {
            listType = 0;
            followLayout.setVisibility(View.GONE);
            teacherFragment = ExtendedTeacherFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.follow_teacher_container, teacherFragment).commitAllowingStateLoss();
        }
        // The listener is set on the fragment object straight away, whenever the asynchronous
        // commit attaches it.
        teacherFragment.setListener(this);

        // Grade items and subjects are fetched only when the locally stored lists are empty.
        if (LoginUtil.getGradeItems(this).size() <= 0) {
            TeacherRequest teacherRequest = new TeacherRequest(this);
            teacherRequest.requestGradeList();
        }

        if(LoginUtil.getSubjectList(this).size() <= 0) {
            EDUApplication.getInstance().fetchData();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

	}

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so the button is changed
     * directly. cleared set to true disables and greys out the follow button. false enables it and
     * attaches a fresh RecommendRefreshListener on each event.
     */
    public void onEventMainThread(ClearSelectionEvent clearSelectionEvent) {

        if(clearSelectionEvent.cleared) {
            followButton.setClickable(false);
            followButton.setTextColor(context.getResources().getColor(R.color.text_cancel));
            followButton.setBackgroundResource(R.drawable.recommend_dislickable_bt);
        } else {
            followButton.setClickable(true);
            followButton.setBackgroundResource(R.drawable.selector_recommend_bt);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.selector_recommend_text);
            followButton.setTextColor(colorStateList);
            followButton.setOnClickListener(new RecommendRefreshListener(this));
        }
    }

	@Override
	public String title() {
		return "找名师";
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.new_search_icon;
	}

	@Override
	public int rightInnerBtnRes() {
		return R.drawable.scan_icon_selector;
	}

    @Override
    public void onRightClicked() {
        // isFastDoubleClick drops rapid repeat taps, so a double tap opens only one screen.
        if (!LoginUtil.isFastDoubleClick()) {
            startActivity(new Intent(RecommendTeacherActivity.this, SearchTeacherActivity.class));
        }
    }

	@Override
	public void onRightInnerClicked() {
		if (!LoginUtil.isFastDoubleClick()) {
			startActivity(new Intent(this, QRCodeActivity.class));
		}
	}

	@Override
    protected void onDestroy() {
		EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public final void showModel(TeacherListModel model) {
		// model is not used here; this only reveals the fragment's container.
		teacherFragment.showContainer();
	}

	@Override
	public final void showList(TeacherListAdapter adapter, com.calsazo.tutor.event.TeacherListEvent event) {
	}

	@Override
	public final void setRefreshing(boolean refreshing) {
		// A refresh always asks for page 1 with the first flag true, and the results go to the
		// fragment's inner list fragment, not to this activity. A listType other than 0 or 3 sends
		// nothing.
		TeacherRequest teacherRequest = new TeacherRequest(this);
		teacherRequest.setListener(teacherFragment.getTeacherFragment());
		if (listType == 0) {
			teacherRequest.requestTeachers(true, teacherFragment.getSubjectId(), teacherFragment.getGradeId(), teacherFragment.getSortType(), 1);
		} else if (listType == 3) {
			teacherRequest.requestRecommendList(true, teacherFragment.getSubjectId(), teacherFragment.getGradeId(), teacherFragment.getSortType(), 1);
		}
	}

	@Override
	public final void setLoadingState(int state) {
		TeacherRequest teacherRequest = new TeacherRequest(this);
		teacherRequest.setListener(teacherFragment.getTeacherFragment());
		// state is passed in the position where setRefreshing passes 1, with the flag false. Every
		// listType other than 0, not just 3, asks for the recommended list.
		if (listType == 0) {
			teacherRequest.requestTeachers(false, teacherFragment.getSubjectId(), teacherFragment.getGradeId(), teacherFragment.getSortType(), state);
		} else {
			teacherRequest.requestRecommendList(false, teacherFragment.getSubjectId(), teacherFragment.getGradeId(), teacherFragment.getSortType(), state);
		}
	}

}
