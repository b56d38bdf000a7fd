/*
 * Shows one teacher offer (an audio clip, a picture or a teacher layout, picked from the parsed
 * offer type) above a pull-to-refresh list of messages, with an input box for sending new ones. On
 * view creation it copies the offer and teacher fields from the host activity and registers itself
 * on that activity. Every message load goes through submitMessage: refreshContent sends direction
 * 2 with the first message's time, and requestContent sends direction 1 with the last message's
 * time. All requests report back to the shared onSuccess and onFailure, which dispatch on the
 * response class. loadDirection must be set before a request, because onSuccess reads it to choose
 * between prepending and appending, and audioUrl caches the playback URL between taps.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.QuestionDetailActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.adapter.InteractionMessageAdapter;
import com.calsazo.tutor.media.AudioPlayer;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.FollowModel;
import com.calsazo.tutor.model.InteractionMessage;
import com.calsazo.tutor.model.InteractionStudyDetailWhole;
import com.calsazo.tutor.model.QuestionWhole;
import com.calsazo.tutor.model.StudentSendMessageWhole;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CourseWareApi;
import com.calsazo.tutor.request.InteractionTalkRequest;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.WhiteBoardLauncher;
import com.calsazo.tutor.widget.ActionBarCallback;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.InputView;
import com.calsazo.tutor.widget.PublishConfirmDialog;
import com.calsazo.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One instance serves as the click, seek bar, API and action bar listener, so every request it
 * starts reports to the same onSuccess and onFailure.
 */
public class InteractionStudyDetailFragment extends FrameFragment implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, ApiListener,
        ActionBarCallback {

    public RelativeLayout inputBox;
    public InputView inputView;
    private PullToRefreshListView refreshListView;
    private InteractionTalkRequest talkRequest;
    private CourseWareApi courseWareApi;
    private ArrayList<InteractionMessage> messages;
    private InteractionMessageAdapter adapter;
    private RelativeLayout mainLayout;
    private String studentId;
    public int teacherIdentify;
    public int teacherStar;
    public String imageId;
    private String teacherId;
    private String teacherOfferId;
    private String teacherOfferType;
    private String type;
    private int contentType;
    private LinearLayout withoutMsgLayout;
    /**
     * Passed unchanged to sendMessage, so it starts as "" rather than null.
     */
    public String teacherOfferDesc = "";
    public String extraText = "";
    /**
     * Set to 2 by refreshContent and to 1 by requestContent; onSuccess reads it later to decide
     * where the loaded messages go.
     */
    private int loadDirection = 1;
    /**
     * Refreshed from each detail response and passed to QuestionDetailActivity when a detail link
     * is tapped.
     */
    public String questionId;
    private InteractionStudyDetailActivity activity;
    private RelativeLayout contentBox;
    ImageView playBtn;
    private ImageView pictureIv;
    private SeekBar seekBar;
    private TextView audioTimeTv;
    private TextView descTv;
    private TextView audioDetailTv;
    private TextView imageDetailTv;
    /**
     * Only built for content type 1, so it stays null for picture and teacher layouts.
     */
    private AudioPlayer audioPlayer;
    /**
     * Position worked out while the seek bar moves and applied only when the touch ends.
     */
    private int seekPosition;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The host must be an InteractionStudyDetailActivity, or this cast throws
        // ClassCastException; the activity then keeps a reference back to this fragment.
        this.activity = (InteractionStudyDetailActivity) getActivity();
        this.activity.detailFragment = this;
        this.studentId = this.activity.studentId;
        this.teacherId = this.activity.teacherId;
        this.teacherOfferId = this.activity.teacherOfferId;
        this.teacherOfferType = this.activity.teacherOfferType;
        this.teacherOfferDesc = this.activity.teacherOfferDesc;
        this.teacherIdentify = this.activity.teacherIdentify;
        this.teacherStar = this.activity.teacherStar;
        this.type = this.activity.type;
        this.imageId = this.activity.imageId;

        final View mainView = inflater.inflate(R.layout.fragment_interaction_study_detail, null);
        this.refreshListView = (PullToRefreshListView) mainView.findViewById(R.id.fragment_study_detail_pullrefresh_lv);
        // pullHelper is declared further down but must be assigned here, before loadData calls
        // refreshContent, which uses it.
        pullHelper = new ListStateHelper<ListView>(refreshListView, getActivity(), ListStateHelper.TYPE_NORMAL);
        this.mainLayout = (RelativeLayout) mainView.findViewById(R.id.fragment_study_detail_content_layout);

        // BOTH lets the list be pulled from the top and from the bottom, so both refresh and
        // load-more gestures are possible.
        this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        inputBox = (RelativeLayout) mainView.findViewById(R.id.interaction_study_detail_input_main_box);
        inputView = new InputView(getActivity(), inputBox, "4", refreshListView, teacherId);
        this.withoutMsgLayout = (LinearLayout) mainView.findViewById(R.id.fragment_interaction_study_detail_without_msg_ll);

        // The student id copied from the activity is replaced by the stored user's id when user
        // info exists, with the stored user id as a fallback if that is empty. With no user info,
        // the activity value is kept.
        UserInfo info = UserPrefs.getUserInfo(getActivity());
        if (info != null) {
            this.studentId = info.getUser_id();
            if (StringUtils.isEmpty(this.studentId)) {
                this.studentId = UserPrefs.getUserId(getActivity());
            }
        }

        inputView.setSendListener(this);
        inputView.setHintAndButtonText("我要提问...", "发送");

        refreshListView.setOnRefreshListener(new StudyDetailRefreshListener(this));
        refreshListView.setOnScrollListener(new StudyDetailScrollListener(this));

        // With an empty offer type, contentType stays 0 and the switch adds no content view. A
        // non-numeric value makes parseInt throw NumberFormatException.
        if (!StringUtils.isEmpty(teacherOfferType)) {
            contentType = Integer.parseInt(teacherOfferType);
        }
        View contentView;
        // For example, "1" inflates the audio layout and wires its player, "2" the picture layout,
        // and "3" the teacher layout with no listeners.
        switch (contentType) {
            case 1:
                contentView = inflater.inflate(R.layout.interaction_audio_view, null);
                this.playBtn = (ImageView) contentView.findViewById(R.id.interaction_audio_view_main_play_button);
                this.seekBar = (SeekBar) contentView.findViewById(R.id.interaction_audio_view_main_seekbar_bar);
                this.audioTimeTv = (TextView) contentView.findViewById(R.id.time_total);
                this.descTv = (TextView) contentView.findViewById(R.id.interaction_audio_view_main_desc);
                this.audioDetailTv = (TextView) contentView.findViewById(R.id.interaction_audio_view_main_detail);
                this.seekBar.setOnSeekBarChangeListener(this);
                this.playBtn.setOnClickListener(this);
                this.audioDetailTv.setOnClickListener(this);
                this.contentBox = (RelativeLayout) contentView.findViewById(R.id.interaction_studytalk_audio_box);
                this.audioPlayer = new AudioPlayer(this.seekBar, this.audioTimeTv, this.playBtn);
                // type "2" hides the link to the original question and "1" shows it. Any other
                // value leaves the layout's own visibility.
                if ("2".equals(type)) {
                    this.audioDetailTv.setVisibility(View.GONE);
                } else if ("1".equals(type)) {
                    this.audioDetailTv.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                contentView = inflater.inflate(R.layout.interaction_image_view, null);
                this.pictureIv = (ImageView) contentView.findViewById(R.id.interaction_image_view_mainlayout_pagepicture_img);
                this.imageDetailTv = (TextView) contentView.findViewById(R.id.interaction_image_view_mainlayout_seedetail_tv);
                this.descTv = (TextView) contentView.findViewById(R.id.interaction_audio_view_main_desc);
                this.contentBox = (RelativeLayout) contentView.findViewById(R.id.interaction_studytalk_image_box);
                this.imageDetailTv.setOnClickListener(this);
                this.pictureIv.setOnClickListener(this);
                if ("2".equals(type)) {
                    this.imageDetailTv.setVisibility(View.GONE);
                } else if ("1".equals(type)) {
                    this.imageDetailTv.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                contentView = inflater.inflate(R.layout.interaction_teacher_view, null);
                break;
            default:
                contentView = null;
                break;
        }
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The default case leaves contentView null, so nothing is added to mainLayout.
        if (contentView != null) {
            mainLayout.addView(contentView, layoutParams);
        }

        // For example, teacherIdentify 2 with teacherStar 2 hides the input box and shows the
        // no-message layout. With teacherStar 3, or any other teacherIdentify, the input box is
        // shown.
        if (this.teacherIdentify == 2 && this.teacherStar < 3) {
            this.inputBox.setVisibility(View.GONE);
            this.withoutMsgLayout.setVisibility(View.VISIBLE);
        } else {
            this.withoutMsgLayout.setVisibility(View.GONE);
            this.inputBox.setVisibility(View.VISIBLE);
        }

        // The adapter wraps this list; later loads read it back through adapter.getMessages().
        this.messages = new ArrayList<InteractionMessage>();
        this.adapter = new InteractionMessageAdapter(getActivity(), this.messages);
        this.refreshListView.setAdapter(this.adapter);

        // Handles both sending messages and looking up the audio question URL; handleAction
        // rebuilds it if it is null.
        this.talkRequest = new InteractionTalkRequest(activity);
        this.talkRequest.setListener(this);
        return mainView;
    }

    private ListStateHelper pullHelper = null;
    private boolean isLoadingMore = false;

    /**
     * Fetches messages from the head of the list. The first message's createTime is the anchor, or
     * the current time in milliseconds as a string when the list is empty. The result is prepended
     * in onSuccess.
     */
    public final void refreshContent() {
        this.isLoadingMore = false;
        pullHelper.setState(ListStateHelper.STATE_LOADING);
        String messageTimestamp = "";
        final int messageCount = this.adapter.getMessages().size();
        if (messageCount > 0) {
            messageTimestamp = this.adapter.getMessages().get(0).createTime;
        } else {
            messageTimestamp = System.currentTimeMillis() + "";
        }
        this.loadDirection = 2;
        submitMessage(this.teacherOfferId, this.teacherOfferType, this.teacherId, messageTimestamp, this.loadDirection + "", this.type);
    }

    /**
     * Fetches from the tail: the anchor is the last message's createTime, or "0" when nothing is
     * loaded. loadDirection is set before the adapter check, so it changes even when no request
     * goes out.
     */
    public final void requestContent() {
        isLoadingMore = true;
        this.loadDirection = 1;

        if (adapter == null) {
            return;
        }
        ArrayList<InteractionMessage> loadedMessages = adapter.getMessages();

        InteractionMessage message = null;
        String loadTimestamp = "0";

        if (loadedMessages != null) {
            int size;
            if ((size = loadedMessages.size()) != 0) {
                message = loadedMessages.get(size - 1);
                loadTimestamp = message.createTime;
            }
        }

        submitMessage(this.teacherOfferId, this.teacherOfferType, this.teacherId, loadTimestamp, this.loadDirection + "", this.type);

    }

    @Override
    public final void onSend() {
        // Sends the input's content and submitText along with the offer, teacher and image ids.
        // Success comes back as StudentSendMessageWhole.
        this.talkRequest.sendMessage(this.studentId, this.inputView.content, this.inputView.submitText, this.teacherOfferId, this.teacherOfferType, this.teacherOfferDesc, this.teacherId, this.imageId, this.type);
    }

    /**
     * A new CourseWareApi is built for every load, so each request reports to this fragment
     * through its own listener. timestamp is a message createTime or a millisecond timestamp.
     */
    private void submitMessage(final String offerId, final String type, final String teacherid, final String timestamp, final String loadMode, final String state) {
    	this.courseWareApi = new CourseWareApi(getActivity());
    	this.courseWareApi.setListener(this);
        this.courseWareApi.loadLearnTalkDetail(offerId, type, teacherid, timestamp, loadMode, state);
    }


    @Override
    protected final void loadData() {
        // The first load therefore always runs with direction 2.
        refreshContent();
    }

    @Override
    public final void onResumeView() {

    }

    @Override
    public final void onSuccess(Object response) {
        // Ends the pull animation first, so it stops whatever response type arrived.
        refreshListView.onRefreshComplete();
        if (response instanceof InteractionStudyDetailWhole) {
            InteractionStudyDetailWhole data = (InteractionStudyDetailWhole) response;
            if (data != null && data.result != null) {
                // A detail response updates nothing unless it carries both a teacher and a teacher
                // offer.
                if (data.result.teacher != null && data.result.teacherOffer != null) {
                    String name = data.result.teacher.teacherName;
                    if (!StringUtils.isEmpty(name)) {
                        // The title is the teacher's name with a suffix, or the suffix alone when
                        // the name is empty.
                        activity.mTitleTv.setText(name + "老师");
                    } else {
                        activity.mTitleTv.setText("老师");
                    }

                    String imgId = data.result.teacherOffer.imageId;
                    questionId = data.result.teacherOffer.questionId;
                    // An empty image id in the response keeps the value copied from the activity.
                    if (!StringUtils.isEmpty(imgId)) {
                        imageId = imgId;
                    }


                    // isFollowed is compared as the string "true". When not followed, the button
                    // routes clicks to onClick, which sends the follow request.
                    if ("true".equals(data.result.isFollowed)) {
                        activity.rightTvNew.setVisibility(View.VISIBLE);
                        activity.rightTvNew.setText("已关注");
                        activity.rightTvNew.setClickable(false);
                        activity.rightTvNew.setTextColor(activity.getResources().getColor(R.color.gray_guanzhu));
                    } else {
                        activity.rightTvNew.setVisibility(View.VISIBLE);
                        activity.rightTvNew.setText("+ 关注");
                        activity.rightTvNew.setTextColor(activity.getResources().getColor(R.color.button_green));
                        activity.rightTvNew.setOnClickListener(this);
                    }


                    // A head load also refreshes the description and prepends messages. Selecting
                    // the new count keeps the old first row on screen: after 5 new messages, row 5
                    // is the previous top. An empty head load switches the helper to its empty
                    // state.
                    if (2 == loadDirection) {
                        String desc = data.result.teacherOffer.teacherOfferDesc;
                        if (descTv != null) {
                            descTv.setText(desc);
                        }

                        if (data.result.learnMessages.size() != 0) {
                            adapter.setStudyDetail(data);
                            adapter.prependMessages(data.result.learnMessages);
                            adapter.notifyDataSetChanged();
                            refreshListView.getRefreshableView().setSelection(data.result.learnMessages.size());
                        } else {
                            pullHelper.setState(ListStateHelper.STATE_EMPTY);
                        }

                    } else {
                        // A tail load appends, and an empty result adds nothing.
                        adapter.appendMessages(data.result.learnMessages);
                        adapter.setStudyDetail(data);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        } else if (response instanceof FollowModel) {
        	// Follow succeeded: the button becomes a disabled followed label and a confirmation
        	// dialog is shown.
        	this.activity.rightTvNew.setText("已关注");
        	this.activity.rightTvNew.setClickable(false);
        	this.activity.rightTvNew.setTextColor(this.activity.getResources().getColor(R.color.gray_guanzhu));

        	final int id = 52;
            new PublishConfirmDialog(getActivity(), id,
                    this.teacherId, "关注成功", "保存到“学习圈-我的老师”",
                    new FollowDialogClickListener(this)).show();
        }else if (response instanceof StudentSendMessageWhole) {
            // After a send succeeds, the input is reset and a tail load fetches messages after the
            // last loaded one.
            this.inputView.reset(true);
            this.requestContent();
        }
        else if (response instanceof QuestionWhole){
            // The URL is cached so the next tap on play starts at once instead of fetching again.
            audioUrl = ((QuestionWhole) response).result.url;
            try {
                audioPlayer.player.reset();
                audioPlayer.player.setDataSource(this.audioUrl);
                // prepareAsync() returns at once and the player starts once the source is ready.
                // Failures drop the cached URL, and the loading animation is cleared either way.
                audioPlayer.player.prepareAsync();
            } catch (IllegalArgumentException e) {
                audioUrl = null;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                audioUrl = null;
                e.printStackTrace();
            } catch (IOException e) {
                audioUrl = null;
                e.printStackTrace();
            }
            // The loading animation started in onClick is cleared, and the button shows the pause
            // image.
            this.playBtn.clearAnimation();
            this.playBtn.setBackgroundResource(R.drawable.btn_audio_pause);
        }
    }


    /**
     * Null or empty means the URL must still be fetched; a setDataSource or prepare failure sets
     * it back to null.
     */
    private String audioUrl;

    @Override
    public final void onFailure(Object response) {
        // Every failure puts the list in its error state, ends the pull, and resets the input with
        // false. The play button's loading animation is stopped only if one is running.
        pullHelper.setState(ListStateHelper.STATE_ERROR);
        refreshListView.onRefreshComplete();
        inputView.reset(false);
        if (playBtn != null && playBtn.getAnimation() != null) {
            stopPlayLoading();
        }
        // Only String responses are shown as a toast; other failure payloads are not.
        if (response instanceof String) {
            ViewUtils.showToast((Context) getActivity(), (String) response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and dropped when the fragment is destroyed.
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
    }

    /**
     * Action 1 asks for the audio question URL, which arrives as QuestionWhole in onSuccess.
     * Action 2 opens the whiteboard for the offer. Other values do nothing.
     */
    void handleAction(final int runnerType) {
        switch (runnerType) {
            case 1:
                if (talkRequest == null) {
                    talkRequest = new InteractionTalkRequest(activity);
                    talkRequest.setListener(this);
                }
                talkRequest.getQuestionIdByAudio(teacherOfferId);
                break;
            case 2:
                WhiteBoardLauncher.openBoard(getActivity(), teacherOfferId);
                break;
            default:
                break;
        }
    }

    /**
     * Only the Wi-Fi network's state is read here. On Wi-Fi the action
     * runs at once. On mobile data a confirm dialog receives runnerType to run it later. With
     * neither, a toast is shown and the play button's loading state is cleared.
     */
    private void checkNetworkAndRun(final int runnerType) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isWifiConnected = false;

        // Stays UNKNOWN when the manager reports no Wi-Fi network, which counts as not connected.
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }

        if (wifiState == NetworkInfo.State.CONNECTED) {
            isWifiConnected = true;
        }

        if (isWifiConnected) {
            handleAction(runnerType);
        } else if (NetworkUtils.isMobileConnected(activity)) {
            new ConfirmDialog(activity, "取消", "确定", "<p>当前不是WIFI网络:</p>可能造成流量资费消耗",
                    new NetworkConfirmListener(this, runnerType)).show();
        } else {
            ViewUtils.showToast((Context) activity, "没有网络了，检查一下吧！");
            // Only action 1 has a loading animation on the play button to undo.
            if (runnerType == 1 && playBtn != null) {
                stopPlayLoading();
            }
        }
    }

    /** Ends the play button's loading animation and shows its play image again. */
    private void stopPlayLoading() {
        playBtn.clearAnimation();
        playBtn.setBackgroundResource(R.drawable.play_btn_small_selector);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and restores the play image; a later tap resumes from
        // the same point.
        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.pause();
            this.playBtn.setBackgroundResource(R.drawable.play_btn_small_selector);
        }
    }

    @Override
    public void onClick(final View view) {
        // Play tap: a playing clip is paused. Otherwise, with no cached URL the loading animation
        // starts and the URL is fetched after a network check. With a URL, playback starts
        // directly.
        if (playBtn == view) {
            if (this.audioPlayer != null) {
                if (this.audioPlayer.isPlaying()) {
                    this.audioPlayer.pause();
                    this.playBtn.setBackgroundResource(R.drawable.play_btn_small_selector);
                }
                else {
                    if (StringUtils.isEmpty(audioUrl)){
                        this.playBtn.setBackgroundResource(R.drawable.play_btn_ansys);
                        final Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.play_audio_animation);
                        this.playBtn.startAnimation(loadAnimation);
                        checkNetworkAndRun(1);
                    }else{
                        this.playBtn.setBackgroundResource(R.drawable.btn_audio_pause);
                        if (audioPlayer.player != null) {
                            audioPlayer.player.start();
                        }
                    }

                }

            }
        } else if (pictureIv == view) {
            // A board type other than -1 opens the board from its directory at once. -1 goes
            // through the network check and then handleAction(2).
            final int boardType = WhiteBoardLauncher.getBoardType(teacherOfferId);
            final String dirPath = WhiteBoardLauncher.getBoardDir(teacherOfferId);

            if (boardType != -1) {
                WhiteBoardLauncher.openWhiteBoard(getActivity(), dirPath,
                        boardType);
            } else {
                checkNetworkAndRun(2);
            }
        }
        //查看原题
        else if (audioDetailTv == view || imageDetailTv == view) {
            // Playback is paused before the question detail screen opens, which is passed the
            // image id, the question id and from = 2.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
                playBtn.setBackgroundResource(R.drawable.play_btn_small_selector);

            }
            Intent intent = new Intent(activity, QuestionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("image_id", this.imageId);
            bundle.putString("question_id", this.questionId);
            bundle.putInt("from", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (activity.rightTvNew == view) {
            // The result arrives in onSuccess as FollowModel.
            TeacherRequest teacherRequest = new TeacherRequest(activity);
            teacherRequest.setListener(this);
            teacherRequest.requestFollow(teacherId, 1);
        }

    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Runs on every progress change, from the user or not. Example: duration 60000, progress
        // 50, max 100 gives 60000 * 50 / 100 = 30000.
        this.seekPosition = this.audioPlayer.player.getDuration() * progress / seekBar.getMax();
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // The seek is applied once the user lets go of the thumb, using the last position worked
        // out while dragging.
        this.audioPlayer.player.seekTo(this.seekPosition);
    }
}
