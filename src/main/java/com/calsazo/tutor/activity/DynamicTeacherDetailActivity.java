/*
 * Shows one teacher dynamic with its comment thread. The list header holds the teacher's profile
 * and either an audio-set card or a photo post, and the list rows are comments. onCreate reads the
 * dynamic id from the intent, resolves the current user id and binds the header views. It then
 * fires two DynamicApi requests: one for the dynamic and one for the first comment page. Most
 * responses come back through onSuccess and onFailure, which dispatch on the result's type or on
 * marker strings such as "AddSuccess"; vote requests use their own callbacks instead. Pull-down
 * refetches everything, and pull-up pages comments by the last message id.
 */
package com.calsazo.tutor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.DynamicData;
import com.calsazo.tutor.model.DynamicHost;
import com.calsazo.tutor.model.DynamicItem;
import com.calsazo.tutor.model.DynamicMode;
import com.calsazo.tutor.model.DynamicTeacherDetailMo;
import com.calsazo.tutor.model.DynamicTeacherMessageArrMo;
import com.calsazo.tutor.model.DynamicTeacherMessageMo;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.GridViewWithHeader;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

/**
 * Acts as its own click, refresh and API listener, so every request built with setListener(this)
 * reports to onSuccess or onFailure below.
 */
public class DynamicTeacherDetailActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,
        ApiListener {

    private PullToRefreshListView   listView;
    /**
     * Comment rows. The adapter is emptied when page 0 is requested and appended to as each page
     * arrives.
     */
    private DynamicMessageAdapter   messageAdapter;

    private ImageView avatarView;
    private TextView  nicknameView;
    private TextView  courseYearView;
    private ImageView starView;
    private ImageView genderView;
    private TextView  descriptionView;
    private TextView  timeView;
    private TextView  gradeView;

    private GridViewWithHeader photoGrid;
    private DynamicPhotoAdapter photoAdapter;

    private RelativeLayout audioLayout;
    private RelativeLayout photoLayout;

    private TextView priceView;
    private TextView audioNameView;
    private TextView goodCountView;

    TextView        upVoteCountView;
    ImageView       upVoteIcon;
    private TextView        commentCountView;
    private ImageView       moreIcon;
    private Button          sendButton;
    EditText        commentInput;

    /**
     * Read from the "dynamic_id" extra; every request made here is keyed on it.
     */
    String dynamicId;
    /**
     * Sent as the parent id of each new comment; nothing in this class assigns it, so it is null
     * unless set from outside.
     */
    Long   parentId;
    /**
     * Used as the SMS body and as the share title in onActivityResult.
     */
    String dynamicTitle;

    /**
     * Stays empty when no user info is stored; it is set once in onCreate and passed with every
     * request.
     */
    String           currentUserId = "";
    private String   teacherId;
    private String   teacherName;
    String           siteUrl       = "http://www.tutorapp.example";
	private String decimalPoint;
	/**
	 * Reused buffer for formatting the audio-set price; it is emptied before each use in
	 * onSuccess.
	 */
	StringBuilder priceBuilder = new StringBuilder();

    public DynamicTeacherDetailActivity() {
        // Inserted two digits from the right of the price, which turns an amount in hundredths
        // into whole units.
        decimalPoint = ".";
    }

    /**
     * The API's listener is the activity itself, so the outcome arrives as "RemoveSuccess" (full
     * reload) in onSuccess or "RemoveFail" in onFailure.
     */
    static void deleteMessage(DynamicTeacherDetailActivity activity, long messageId) {
        DynamicApi dynamicApi = new DynamicApi(activity, 1);
        dynamicApi.setListener(activity);
        dynamicApi.deleteMessage(String.valueOf(messageId), activity.currentUserId);
    }

    /**
     * Only asks for confirmation; DeleteConfirmListener receives the message id and list position
     * and acts on the user's choice.
     */
    static void confirmDeleteMessage(DynamicTeacherDetailActivity activity, long messageId, int position) {
        new ConfirmDialog(activity, "是否删除该条信息?", "取消", "删除",
                new DeleteConfirmListener(activity, messageId, position), (byte) 0).show();
    }

    /**
     * The result goes to an UpVoteCallback that holds the detail model and the count and icon
     * views, not to this activity's onSuccess.
     */
    static void upVote(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo mo, TextView countView,
            ImageView iconView) {
        DynamicApi dynamicApi = new DynamicApi(activity, 1);
        dynamicApi.setListener(new UpVoteCallback(activity, mo, countView, iconView));
        dynamicApi.upVote(activity.dynamicId, activity.currentUserId);
    }

    /**
     * Counterpart of upVote for withdrawing a vote; a DownVoteCallback receives the result.
     */
    static void cancelUpVote(DynamicTeacherDetailActivity activity, DynamicTeacherDetailMo mo, TextView countView,
            ImageView iconView) {
        DynamicApi dynamicApi = new DynamicApi(activity, 1);
        dynamicApi.setListener(new DownVoteCallback(activity, mo, countView, iconView));
        dynamicApi.cancelUpVote(activity.dynamicId, activity.currentUserId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleTv.setText("动态详情");

        setContentView(R.layout.activity_dynamic_teacher_detail);

        dynamicId = getIntent().getStringExtra("dynamic_id");

        // A missing or empty id shows a toast and finishes the activity.
        if (TextUtils.isEmpty(dynamicId)) {
            Toast.makeText(this, "dynamicId为空", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The user id comes from the stored user info and falls back to UserPrefs.getUserId when
        // that id is empty; with no user info at all it stays "".
        UserInfo userInfo = UserPrefs.getUserInfo(this);
        // 获取当前用户 id
        String userId = "";
        if (userInfo != null) {
            userId = userInfo.getUser_id();
            if (StringUtils.isEmpty(userId)) {
                userId = UserPrefs.getUserId(this);
            }
        }
        currentUserId = userId;

        listView = (PullToRefreshListView) findViewById(R.id.listView);

        // 加载 gridView header
        View headerView = View.inflate(this, R.layout.adapter_header_dynamic_teacher, null);
        // The header is added before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        
        messageAdapter = new DynamicMessageAdapter(this, this);
        
        listView.setOnRefreshListener(this);
        
        listView.setAdapter(messageAdapter);
        
        // BOTH enables pull-down (reload the dynamic and the comments) and pull-up (fetch the next
        // comment page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnClickListener(this);

        /*
         * find header views
         */

        photoGrid = (GridViewWithHeader) headerView.findViewById(R.id.grid_audio);

        nicknameView = (TextView) headerView.findViewById(R.id.exercise_book_header_nickname);

        courseYearView = (TextView) headerView.findViewById(R.id.exercise_book_header_course_year);

        starView = (ImageView) headerView.findViewById(R.id.exercise_book_header_star);

        genderView = (ImageView) headerView.findViewById(R.id.exercise_book_header_gender);

        descriptionView = (TextView) headerView.findViewById(R.id.exercise_book_header_description);

        timeView = (TextView) headerView.findViewById(R.id.exercise_book_header_time);

        gradeView = (TextView) headerView.findViewById(R.id.dynamics_header_one_grade);

        avatarView = (ImageView) headerView.findViewById(R.id.dynamic_header_one_avatar);

        upVoteIcon = (ImageView) headerView.findViewById(R.id.dynamic_detail_up_vote_icon);

        audioLayout = (RelativeLayout) headerView.findViewById(R.id.dynamics_header_one_audio_layout);
        // Hidden until a response shows the dynamic is an audio set.
        audioLayout.setVisibility(View.GONE);

        photoLayout = (RelativeLayout) headerView.findViewById(R.id.dynamics_header_one_photo_layout);

        priceView = (TextView) headerView.findViewById(R.id.dynamics_header_one_price);

        audioNameView = (TextView) headerView.findViewById(R.id.dynamics_header_one_audio_name);

        goodCountView = (TextView) headerView.findViewById(R.id.dynamics_header_one_best_count);

        upVoteCountView = (TextView) headerView.findViewById(R.id.dynamic_detail_up_vote_count);

        commentCountView = (TextView) headerView.findViewById(R.id.dynamic_detail_comment_count);

        findViewById(R.id.ll_teacher_dynamice).setVisibility(View.GONE);

        findViewById(R.id.ll_publish_dynamie).setVisibility(View.VISIBLE);

        /*
         * Comment
         */
        // 发送按钮
        sendButton = (Button) findViewById(R.id.dynamic_detail_button_send);
        sendButton.setOnClickListener(this);

        commentInput = (EditText) findViewById(R.id.dynamic_detail_edit_comment);
        
        commentInput.setFocusableInTouchMode(true);
        
        commentInput.requestFocus();

        avatarView.setOnClickListener(this);
        
        commentInput.addTextChangedListener(new CommentInputWatcher(this));
        
        moreIcon = (ImageView) headerView.findViewById(R.id.dynamic_detail_more);

        // Two independent requests: the header data, and the first comment page, where 0 means
        // start from the beginning.
        loadDynamic(dynamicId);
        loadMessages(0);
    }

    /**
     * The button is enabled with the orange background only while the input holds text; this also
     * runs after a successful send clears the input.
     */
    final void updateSendButton() {
        if (commentInput.getText().length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundResource(R.drawable.button_orange_bg);
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.button_transparent_bg);
        }
    }
    
    /**
     * lastMessageId 0 asks for the first page and empties the adapter so the new page replaces the
     * old list. Any other id asks for messages after that id, and onSuccess appends the result.
     */
    private void loadMessages(long lastMessageId) {
        DynamicApi dynamicApi = new DynamicApi(this, 1);
        dynamicApi.setListener(this);
        dynamicApi.fetchMessages(dynamicId, currentUserId, String.valueOf(lastMessageId));

        if (lastMessageId == 0) {
            messageAdapter.clear();
        }
    }

    private void loadDynamic(String dynamicId) {
        DynamicApi dynamicApi = new DynamicApi(this, 1);
        dynamicApi.setListener(this);
        dynamicApi.fetchDynamic(dynamicId, currentUserId);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadDynamic(dynamicId);
        loadMessages(0);
    }

    /**
     * The next page starts after the last loaded message's id. With no messages, or a null last
     * item, no request is made and onRefreshComplete() is called directly.
     */
    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (messageAdapter.getCount() > 0) {
            DynamicTeacherMessageMo mo = (DynamicTeacherMessageMo) messageAdapter.getItem(messageAdapter.getCount() - 1);
            if (mo != null) {
                loadMessages(mo.id);
            }else{
            	listView.onRefreshComplete();
            }
        }else{
        	listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dynamic_detail_button_send:
            // The button's tag is an in-flight flag. It is true from the moment a send starts
            // until onSuccess or onFailure sets it back to false, so repeated taps only show a
            // toast.
            Object sending = sendButton.getTag();
            // 防止连续点击
            if ((sending != null) && ((Boolean) sending)) {
                Toast.makeText(this, "正在发送中...", Toast.LENGTH_SHORT).show();
            } else {
            	sendButton.setTag(true);
                DynamicApi dynamicApi = new DynamicApi(DynamicTeacherDetailActivity.this, 1);
                dynamicApi.setListener(this);
                dynamicApi.sendMessage(dynamicId, currentUserId, parentId, commentInput.getText().toString());
            }
            break;
        case R.id.dynamic_header_one_avatar:
            // teacherId is null until the dynamic has loaded in onSuccess.
            TeacherDetailNewActivity.start(DynamicTeacherDetailActivity.this, teacherId);
            break;
        }
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Weibo share results are forwarded only when the global flag is set and the dynamic has
        // loaded, since teacherName is set in onSuccess; clearing the flag stops later results
        // from being forwarded.
        if (AppConfig.weiboShare && teacherName != null) {
            ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data, dynamicTitle);
            AppConfig.weiboShare = false;
        }

        // These request codes stop handling after the share step.
        if (requestCode == 1 || requestCode == 70 || requestCode == 222) {
            return;
        }

        // Result of a contact pick: read the chosen contact's phone number and open an SMS with
        // dynamicTitle as its body.
        int SMS_REQ = 90;
        if (SMS_REQ == requestCode) {
            String phone = null;
            if (resultCode == RESULT_OK) {
                if (data == null || data.getData() == null) {
                    Toast.makeText(this, "未获取到用户数据", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri contactData = data.getData();
                // managedQuery ties this cursor to the activity's lifecycle, so it is not closed
                // here, unlike the phones cursor below.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER is "1" when the contact has numbers; only then are its
                    // phone rows queried.
                    if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        Cursor phones = null;
                        try {
                            phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
                            if (phones != null) {
                                // When the contact has several numbers, the loop keeps the last
                                // one.
                                while (phones.moveToNext()) {
                                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                }
                            }
                        } catch (Throwable e) {
                            // 查询出错时保留已读到的号码
                        } finally {
                            if (phones != null) {
                                phones.close();
                            }
                        }
                    }
                }
            }
            // No SMS screen opens when the pick was cancelled, the contact has no number, or the
            // query yielded none.
            if (phone != null) {
                Intent smsIntent = new Intent();
                smsIntent.setData(Uri.parse("smsto:" + phone));
                smsIntent.putExtra("sms_body", dynamicTitle);
                startActivity(smsIntent);
            }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        if (result instanceof DynamicMode) {
            DynamicMode arrMo = (DynamicMode) result;
            // Only the first item of the dynamic list is shown. An empty or missing list leaves
            // the header and the loading view untouched.
            if ((arrMo != null) && (arrMo.getDynamicList() != null) && (arrMo.getDynamicList().size() > 0)) {

                DynamicTeacherDetailMo detailMo = new DynamicTeacherDetailMo();
                DynamicHost dynamicHost = arrMo.getDynamicList().get(0).getDynamicHost();
                DynamicData dynamicData = arrMo.getDynamicList().get(0).getDynamicData();

                detailMo.teacherNickname = dynamicHost.getDynamicTeacher().getNickname();
                detailMo.teacherStar = dynamicHost.getDynamicTeacher().getStar();
                detailMo.teacherAvatarUrl = dynamicHost.getDynamicTeacher().getAvatarUrl();
                teacherId = dynamicHost.getDynamicTeacher().getId();

                // An unparseable course year falls back to 0, and an unparseable gender falls back
                // to 1 below.
                try {
                    detailMo.teacherCourseYear = Integer.parseInt(dynamicHost.getDynamicTeacher().getCourseYear());
                } catch (Exception e) {
                    detailMo.teacherCourseYear = 0;
                }
                try {
                    detailMo.teacherGender = Integer.parseInt(dynamicHost.getDynamicTeacher().getGender());
                } catch (Exception e) {
                    detailMo.teacherGender = 1;
                }
                detailMo.gradeStr = arrMo.getDynamicList().get(0).getDynamicItemCommon().getTitle();

                // Type "1" fills the description, up to four images and the counters from the
                // post. Type "2" builds an audio set. Any other type leaves these fields unset.
                String itemType = arrMo.getDynamicList().get(0).getDynamicItemCommon().getType();

                // 图片动态
                if ("1".equals(itemType)) {
                    detailMo.description = dynamicData.getDynamicPost().getContent();
                    ArrayList<String> picList = dynamicData.getDynamicPost().getImageUrls();
                    if ((picList != null) && (picList.size() > 0)) {
                        detailMo.imageUrl1 = picList.get(0);
                    }
                    if ((picList != null) && (picList.size() >= 2)) {
                        detailMo.imageUrl2 = picList.get(1);
                    }
                    if ((picList != null) && (picList.size() >= 3)) {
                        detailMo.imageUrl3 = picList.get(2);
                    }
                    if ((picList != null) && (picList.size() >= 4)) {
                        detailMo.imageUrl4 = picList.get(3);
                    }

                    detailMo.createTimeDetailStr = dynamicData.getDynamicPost().createTimeDetailStr;
                    detailMo.countComment = dynamicData.getDynamicPost().countComment;
                    detailMo.countUpVote = dynamicData.getDynamicPost().countUpVote;
                    detailMo.canUpVote = dynamicData.getDynamicPost().canUpVote;

                } else if ("2".equals(itemType)) {
                    // 音频集动态
                    detailMo.description = dynamicData.getAudioSet().description;
                    // The time string is parsed as a long and formatted; if parsing fails, the
                    // time is left empty.
                    try {
                        detailMo.createTimeDetailStr = TimeUtils.formatDetailTime(Long.parseLong(arrMo.getDynamicList().get(0)
                                .getDynamicItemCommon().getTime()));
                    } catch (Exception e) {
                        detailMo.createTimeDetailStr = "";
                    }
                    detailMo.setId = dynamicData.getAudioSet().getId();

                    detailMo.audioSet = new DynamicTeacherDetailMo.AudioSet();
                    detailMo.audioSet.id = dynamicData.getAudioSet().getId();
                    detailMo.audioSet.price = dynamicData.getAudioSet().getPrice();
                    detailMo.audioSet.name = dynamicData.getAudioSet().getName();
                    try {
                        // Each rating count that fails to parse becomes 0.
                        detailMo.audioSet.goodCounts = Integer.parseInt(dynamicData.getAudioSet().getGoodCounts());
                    } catch (Exception e) {
                        detailMo.audioSet.goodCounts = 0;
                    }
                    try {
                        detailMo.audioSet.midCounts = Integer.parseInt(dynamicData.getAudioSet().getMidCounts());
                    } catch (Exception e) {
                        detailMo.audioSet.midCounts = 0;
                    }
                    try {
                        detailMo.audioSet.badCounts = Integer.parseInt(dynamicData.getAudioSet().getBadCounts());
                    } catch (Exception e) {
                        detailMo.audioSet.badCounts = 0;
                    }
                }
                // Besides its display use, a non-null teacherName marks the dynamic as loaded for
                // onActivityResult.
                teacherName = detailMo.teacherNickname;
                
                if (!TextUtils.isEmpty(detailMo.teacherAvatarUrl)) {
                    ImageLoader.getInstance().displayImage(detailMo.teacherAvatarUrl + "v6", this.avatarView, EDUApplication.avatarOptions, null);
                }

                nicknameView.setText(detailMo.teacherNickname);

                courseYearView.setText(detailMo.teacherCourseYear + "年教龄");

                if (detailMo.teacherStar != null) {
                    starView.setBackgroundResource(LoginUtil.getStarIcon(detailMo.teacherStar.intValue(), true));
                }

                // Gender 1 (including the parse fallback) and any value other than 2 get the male
                // default avatar. Only 2 switches to the female one. Values other than 1 and 2
                // hide the gender icon.
                if (1 == detailMo.teacherGender.intValue()) {
                    genderView.setBackgroundResource(R.drawable.icon_main);
                    avatarView.setBackgroundResource(R.drawable.common_default_original_man_v6);
                } else if (2 == detailMo.teacherGender.intValue()) {
                    genderView.setBackgroundResource(R.drawable.icon_third);
                    avatarView.setBackgroundResource(R.drawable.common_default_original_woman_v6);
                } else {
                    genderView.setVisibility(View.GONE);
                    avatarView.setBackgroundResource(R.drawable.common_default_original_man_v6);
                }

                descriptionView.setText(detailMo.description);

                timeView.setText(detailMo.createTimeDetailStr);

                gradeView.setText(detailMo.gradeStr);

                // Only type "2" sets audioSet, so this choice picks between the audio card and the
                // photo post.
                if (detailMo.audioSet != null) {
                    photoLayout.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.VISIBLE);
                    audioLayout.setOnClickListener(new ExerciseBookClickListener(this, detailMo));

                    // price is in hundredths. It is left-padded to at least three digits, and the
                    // point goes before the last two: 5 becomes "005", then "0.05"; 42 becomes
                    // "042", then "0.42"; 1234 becomes "12.34".
                    int price = detailMo.audioSet.price;

                    priceBuilder.delete(0, priceBuilder.length());
                    if (price < 100) {
                        if (price >= 10) {
                            priceBuilder.append("0");
                        } else {
                            priceBuilder.append("00");
                        }
                    }
                    final String v = priceBuilder.append(Integer.toString(price)).
					insert(priceBuilder.length() - 2, decimalPoint).
					toString();
		            priceView.setText(v);

                    audioNameView.setText(detailMo.audioSet.name);
                    goodCountView.setText(detailMo.audioSet.goodCounts + "");
                } else {
                    photoLayout.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.GONE);

                    // A new adapter on each load keeps a reload from repeating photos already
                    // added.
                    photoAdapter = new DynamicPhotoAdapter(this, this);
                    photoGrid.setAdapter(photoAdapter);

                    if (!StringUtils.isEmpty(detailMo.imageUrl1)) {
                        photoAdapter.addPhoto(detailMo.imageUrl1);
                    }
                    if (!StringUtils.isEmpty(detailMo.imageUrl2)) {
                        photoAdapter.addPhoto(detailMo.imageUrl2);
                    }
                    if (!StringUtils.isEmpty(detailMo.imageUrl3)) {
                        photoAdapter.addPhoto(detailMo.imageUrl3);
                    }
                    if (!StringUtils.isEmpty(detailMo.imageUrl4)) {
                        photoAdapter.addPhoto(detailMo.imageUrl4);
                    }

                    // A single photo gets one column; zero or two to four photos use four.
                    if (photoAdapter.getCount() == 1) {
                        photoGrid.setNumColumns(1);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        photoGrid.setNumColumns(4);
                        photoAdapter.notifyDataSetChanged();
                    }

                    // canUpVote true shows the "yes" vote icon, false shows the "no" one.
                    if (detailMo.canUpVote) {
                        upVoteIcon.setImageResource(R.drawable.btn_up_vote_yes);
                    } else {
                        upVoteIcon.setImageResource(R.drawable.btn_up_vote_no);
                    }

                    // Zero or null counts show nothing; other counts get a leading space, so 12 is
                    // shown as " 12".
                    upVoteCountView.setText(((detailMo.countUpVote == null) || (detailMo.countUpVote.intValue() == 0)) ? "" : " " + detailMo.countUpVote);

                    commentCountView.setText(((detailMo.countComment == null) || (detailMo.countComment.intValue() == 0)) ? "" : " " + detailMo.countComment);

                    // Vote and share handlers are attached only in the photo branch; audio-set
                    // dynamics get neither.
                    findViewById(R.id.exercise_book_header_up_vote).setOnClickListener(new VoteClickListener(this, detailMo));
                    findViewById(R.id.dynamic_detail_share).setOnClickListener(new ShareClickListener(this, detailMo));
                }

                // The loading overlay is hidden only after a valid dynamic has been bound.
                findViewById(R.id.loading).setVisibility(View.GONE);
            }

        } else if (result instanceof DynamicTeacherMessageArrMo.Result) {
            DynamicTeacherMessageArrMo.Result arrMo = (DynamicTeacherMessageArrMo.Result) result;
            // Each page is appended. The clear for page 0 happened when that page was requested.
            if ((arrMo != null) && (arrMo.size() > 0)) {
                messageAdapter.addAll(arrMo);
            }
            // The refresh ends even when the page is empty.
            listView.onRefreshComplete();
        } else if (result instanceof String) {
            String text = (String) result;
            // After a delete, everything reloads so the list and the comment count reflect the
            // removal.
            if ("RemoveSuccess".equals(text)) {
                onPullDownToRefresh(listView);
            } else if ("AddSuccess".equals(text)) {
            	sendButton.setTag(false);
                ViewUtils.hideKeyboard(this, getCurrentFocus());
                commentInput.setText("");
                updateSendButton();
                onPullDownToRefresh(listView);
            }
        }
    }

    @Override
    public final void onFailure(Object reason) {
        // Every failure ends a running refresh. Only send and delete failures are handled
        // beyond that.
        listView.onRefreshComplete();
        if (reason instanceof String) {
            String text = (String) reason;
            if ("AddFail".equals(text)) {
            	sendButton.setTag(false);
                Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
            } else if ("RemoveFail".equals(text)) {
            	// A failed delete also resets the send flag.
            	sendButton.setTag(false);
                Toast.makeText(this, "删除失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
