/*
 * Builds a teacher's profile page: a header with cover, avatar, name, teaching years, grade, star
 * and follow button above a four-tab pager, inside a drag layout. loadData requests the teacher's
 * details; onSuccess fills the header, stores the result on the host activity and posts
 * TeacherDetailLoadedEvent for subscribers. Following goes through TeacherRequest from either the
 * follow button or the more-button popup, and its result updates the followed flag and button
 * image through setFollowState. The fragment stays registered on the default EventBus from
 * createContentView until onDestroy and reacts on the main thread to scroll, scroll-direction and
 * followed events.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.adapter.TeacherPagerAdapter;
import com.calsazo.tutor.event.FollowedEvent;
import com.calsazo.tutor.event.ScrollDirectionEvent;
import com.calsazo.tutor.event.ScrollEvent;
import com.calsazo.tutor.event.TeacherDetailLoadedEvent;
import com.calsazo.tutor.model.FollowModel;
import com.calsazo.tutor.model.TeacherDetailModel;
import com.calsazo.tutor.model.TeacherDetailWhole;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CourseWareApi;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.PublishConfirmDialog;
import com.calsazo.tutor.widget.TabPageViewFour;
import com.calsazo.tutor.widget.UnfollowDialog;

import de.greenrobot.event.EventBus;
import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;

public class TeacherDetailNewFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ApiListener{

    private static String TAG = TeacherDetailNewFragment.class.getName();

    public LinearLayout tabContainer;

    private ImageView coverImage;
    private TextView nameText;
    private ImageView avatarImage;
    private TextView nicknameText;
    private ImageView genderIcon;
    private TextView ageText;
    private ImageView starIcon;
    private TextView gradeText;
    private ImageView followButton;

    private RelativeLayout errorLayout;
    private TextView errorText;

    private TeacherPagerAdapter pagerAdapter;
    private TabPageViewFour tabPageView;
    private DragTopLayout dragLayout;
    private RelativeLayout headerContainer;

    private TeacherDetailNewActivity activity;
    private String teacherId;

    /**
     * Titles of the four tabs handed to TabPageViewFour; tab 0 is selected once the view is built.
     */
    private String[] tabTitles = {"动态", "习题集", "简介", "留言"};

    private ImageButton backButton;
    private ImageButton moreButton;
    public RelativeLayout headerLayout;

    /**
     * Created by the first follow action from either the button or the popup, then reused; its
     * results arrive in onSuccess.
     */
    private TeacherRequest followPresenter;

    /**
     * Non-null while a popup exists; onClick builds a new popup only when this is null.
     */
    ActionPopup popupMenu = null;

    /**
     * Follow state last shown on the button; decides what the follow button does and how the popup
     * entry is worded.
     */
    private boolean followed = false;
    private TeacherDetailWhole teacherDetail;
    /**
     * Title text used by applyHeaderStyle; holds a placeholder until details load, then the
     * teacher's display name.
     */
    private String teacherName = "老师主页";

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_detail_page, null);
        activity = (TeacherDetailNewActivity) getActivity();
        teacherId = activity.teacherId;
        // Registration comes before any event can be delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);

        pagerAdapter = new TeacherPagerAdapter(activity.getSupportFragmentManager(), activity);
        tabPageView = new TabPageViewFour(activity, tabTitles, pagerAdapter, 0, 0);

        tabContainer = (LinearLayout) view.findViewById(R.id.tab_container);
        tabContainer.addView(tabPageView.getContentView());
        headerContainer = (RelativeLayout) view.findViewById(R.id.header_container);
        dragLayout = (DragTopLayout) view.findViewById(R.id.drag_layout);

        // ERROR
        errorLayout = (RelativeLayout) view.findViewById(R.id.error_layout);
        errorText = (TextView) view.findViewById(R.id.error_txt);

        headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        // The header starts with the same background applyHeaderStyle(false) sets.
        headerLayout.setBackgroundResource(R.drawable.detail_top_bg);
        nameText = (TextView) view.findViewById(R.id.title_text);
        coverImage = (ImageView) view.findViewById(R.id.cover_image);
        avatarImage = (ImageView) view.findViewById(R.id.teacher_avatar);
        nicknameText = (TextView) view.findViewById(R.id.teacher_nickname);
        genderIcon = (ImageView) view.findViewById(R.id.teacher_gender_icon);
        ageText = (TextView) view.findViewById(R.id.teacher_age);
        starIcon = (ImageView) view.findViewById(R.id.teacher_star_icon);
        gradeText = (TextView) view.findViewById(R.id.teacher_grade);
        followButton = (ImageView) view.findViewById(R.id.teacher_follow_button);
        backButton = (ImageButton) view.findViewById(R.id.back_btn);
        moreButton = (ImageButton) view.findViewById(R.id.more_btn);

        tabPageView.selectTab(0);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

        // Without a network the error layout replaces the drag layout, the more button is hidden
        // and the header switches to its solid style, whose title at this point is the placeholder
        // name.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            errorLayout.setVisibility(View.VISIBLE);
            dragLayout.setVisibility(View.GONE);
            applyHeaderStyle(true);
            errorText.setText("网络不给力，请稍后重试");
            moreButton.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.GONE);
            dragLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    protected final void loadData() {
        // Details are requested through CourseWareApi's loadFollowedTeachers with this teacher's
        // id; onSuccess tells its result from a follow result by type.
        CourseWareApi api = new CourseWareApi(activity);
        api.setListener(this);
        api.loadFollowedTeachers(teacherId);
    }

    @Override
    public final void onResumeView() {

    }

    /**
     * Keeps the followed flag and the button image in step; used for follow results and for
     * FollowedEvent.
     */
    private void setFollowState(boolean isFollowed) {
        if (!isFollowed) {
            followButton.setBackgroundResource(R.drawable.not_followed);
            followed = false;
        } else {
            followButton.setBackgroundResource(R.drawable.followed);
            followed = true;
        }
    }

    @Override
    public final void onSuccess(Object resultObj) {
        if (resultObj instanceof TeacherDetailWhole) {
            teacherDetail = (TeacherDetailWhole) resultObj;
            // Only the first entry of data is shown; an empty or missing list leaves the header
            // untouched but the result is still stored and announced below.
            if (teacherDetail != null && teacherDetail.data != null && teacherDetail.data.size() != 0) {
                TeacherDetailModel teacherDetailModel = teacherDetail.data.get(0);
                if (teacherDetailModel != null) {
                    // Display name picked by LoginUtil from nickname and name, also kept for the
                    // solid header's title.
                    teacherName = LoginUtil.getDisplayName(teacherDetailModel.nickname, teacherDetailModel.name);
                    nicknameText.setText(teacherName);
                    ageText.setText(teacherDetailModel.courseYear + " 年教龄");
                    gradeText.setText(teacherDetailModel.grades + " " + teacherDetailModel.subjects);
                    int star_id = LoginUtil.getStarIcon(teacherDetailModel.star, false);
                    starIcon.setImageResource(star_id);
                    // Gender "1" gets the male icon and avatarOptions; "2" and any other value use
                    // teacherOptions, and an unknown value hides the gender icon.
                    if ("1".equals(teacherDetailModel.gender)) {
                        genderIcon.setBackgroundResource(R.drawable.male);
                        ImageLoader.getInstance().displayImage(teacherDetailModel.avatarUrl, avatarImage, EDUApplication.avatarOptions, null);
                    } else if ("2".equals(teacherDetailModel.gender)) {
                        genderIcon.setBackgroundResource(R.drawable.female);
                        ImageLoader.getInstance().displayImage(teacherDetailModel.avatarUrl, avatarImage, EDUApplication.teacherOptions, null);
                    } else {
                        genderIcon.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(teacherDetailModel.avatarUrl, avatarImage, EDUApplication.teacherOptions, null);
                    }
                    // Follow state is read from the string "true"; any other value, null included,
                    // counts as not followed.
                    if ("true".equals(teacherDetailModel.isFollowed)) {
                        followButton.setBackgroundResource(R.drawable.followed);
                        followed = true;
                    } else {
                        followButton.setBackgroundResource(R.drawable.not_followed);
                        followed = false;
                    }
                }
            }
            // The result is stored on the activity and announced even when its list was empty, so
            // subscribers hear of every detail result.
            activity.teacherDetail = teacherDetail;
            EventBus.getDefault().post(new TeacherDetailLoadedEvent());
        } else if (resultObj instanceof FollowModel) {
            FollowModel followResultModel = (FollowModel) resultObj;
            // The confirmation dialog appears only on a successful follow; the button follows the
            // result either way, so an unfollow result shows the not-followed image.
            if (followResultModel.isFollow) {
                PublishConfirmDialog followDialog = new PublishConfirmDialog(getActivity(),
                        52, teacherId, "关注成功", "保存到\u201c学习圈-我的老师\u201d",
                        new TeacherDetailListener(this));
                followDialog.show();
            }
            setFollowState(followResultModel.isFollow);
        }
    }

    @Override
    public final void onFailure(Object data) {

    }

    /**
     * Passes the event's touch mode straight to the drag layout.
     */
    public void onEventMainThread(ScrollEvent event) {
        dragLayout.setTouchMode(event.touchMode);
    }

    /**
     * true gives the solid header with the teacher's name as title; false restores the cover
     * background, hides the title and uses the shadowed button images. The name is read at call
     * time, so a name loaded later appears only on the next switch to the solid style.
     */
    private void applyHeaderStyle(boolean isDown) {
        if (isDown) {
            headerLayout.setBackgroundResource(R.color.holler_red);
            nameText.setText(teacherName);
            nameText.setVisibility(View.VISIBLE);
            backButton.setBackgroundResource(R.drawable.news_back_btn_selector);
            moreButton.setBackgroundResource(R.drawable.load_more_btn_selector);
        } else {
            headerLayout.setBackgroundResource(R.drawable.detail_top_bg);
            nameText.setVisibility(View.GONE);
            backButton.setBackgroundResource(R.drawable.header_shadow_back_selector);
            moreButton.setBackgroundResource(R.drawable.header_shadow_more_selector);
        }
    }

    public void onEventMainThread(ScrollDirectionEvent event) {
        if (event != null) {
            applyHeaderStyle(event.isDown());
        }
    }

    public void onEventMainThread(FollowedEvent event) {
        // Any FollowedEvent marks the teacher followed; the event's contents are not read.
        setFollowState(true);
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            activity.finish();
        } else if (moreButton == v) {
            // The popup is built each time it opens (its dismissal drops it), and its single entry is
            // worded from followed at that moment.
            if (popupMenu == null) {
                ArrayList<String> actionTexts = new ArrayList<String>();
                if (followed) {
                    actionTexts.add("取消关注");
                } else {
                    actionTexts.add("关注");
                }
                ArrayList<Integer> drawables = new ArrayList<Integer>();
                popupMenu = ActionPopup.show(activity, this, actionTexts, drawables,
                        0, moreButton, R.drawable.triangle_up, true);
                popupMenu.setOnDismissListener(new TeacherPopupDismissListener(this));
            }
        } else if (followButton == v) {
            // When already followed the button opens UnfollowDialog instead of sending a request;
            // otherwise it asks to follow with action 1.
            if (followed) {
                UnfollowDialog unfollowDialog = new UnfollowDialog(activity);
                unfollowDialog.show();
            } else {
                if (followPresenter == null) {
                    followPresenter = new TeacherRequest(activity);
                    followPresenter.setListener(this);
                }
                followPresenter.requestFollow(teacherId, 1);
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        // The popup built in onClick has a single entry, position 0; it sends 0 to unfollow when
        // followed and 1 to follow otherwise, the opposite of the current flag.
        switch (position) {
            case 0:
                if (followPresenter == null) {
                    followPresenter = new TeacherRequest(activity);
                    followPresenter.setListener(this);
                }
                if (followed) {
                    followPresenter.requestFollow(teacherId, 0);
                } else {
                    followPresenter.requestFollow(teacherId, 1);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering further events to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
