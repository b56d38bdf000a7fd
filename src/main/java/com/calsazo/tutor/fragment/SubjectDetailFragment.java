/*
 * Shows a subject's topic and its replies in a pull-to-refresh list and lets the user post a reply
 * through an InputView. loadData resets paging and calls loadPage, which starts the loading
 * animation and asks dataLoader for a page. Both dataLoader and listLoader report to this
 * fragment's onSuccess and onFailure, which tell a page of replies from a posted reply by the
 * result's type. A first-page result replaces the adapter and records the topic author, which
 * onSend later sends along with the reply. A posted reply opens AnswerDetailActivity for this
 * subject.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.activity.SubjectDetailActivity;
import com.calsazo.tutor.adapter.SubjectDetailAdapter;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.AnswerDetailOuterWhole;
import com.calsazo.tutor.model.CreatePostData;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.MyAskAuthorListRequest;
import com.calsazo.tutor.request.ReplyRequest;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.ActionBarCallback;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.InputView;
import com.calsazo.util.ViewUtils;

public class SubjectDetailFragment extends FrameFragment implements AdapterView.OnItemClickListener, ApiListener, ActionBarCallback {
    private static final String TAG = SubjectDetailFragment.class.getName();
    /**
     * Index in the next page's replies from which appending starts; 0 means the whole page is
     * appended.
     */
    private int replyOffset;
    /**
     * Reply count of the previous page result, compared with the next page's count to decide which
     * replies are new.
     */
    private int lastReplyCount;
    private PullToRefreshListView listView;

    public RelativeLayout hintLayout;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private TextView loadingText;

    /**
     * Posts replies of kind "subject" and is separate from dataLoader, which fetches pages of
     * replies.
     */
    private ReplyRequest listLoader;


    public InputView inputView;

    private SubjectDetailAdapter adapter;
    private MyAskAuthorListRequest dataLoader;
    private String userId;
    String subjectId;

    SubjectDetailActivity activity;
    private String authorId;

    private String[] greetingWords = {"Good", "Day"};

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ask_pager_detail_context, null);
        activity = (SubjectDetailActivity)getActivity();
        // The subject id comes from the host activity's recordId and is both the topic to load and
        // the target of new replies.
        subjectId = activity.recordId;
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        hintLayout = (RelativeLayout) view.findViewById(R.id.hint_layout);
        // 输入框
        inputView = new InputView(activity, hintLayout, "3", listView, subjectId);
        inputView.setSendListener(this);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingImage = (ImageView) view.findViewById(R.id.loading_image);
        loadingText = (TextView) view.findViewById(R.id.loading_txt);
        // While the list has no rows the loading layout stands in as its empty view, so the
        // animation and failure text set in loadPage and onFailure are what the user sees.
        listView.setEmptyView(loadingLayout);

        dataLoader = new MyAskAuthorListRequest(activity);
        dataLoader.setListener(this);

        listView.setOnItemClickListener(this);
        // Both pull directions are enabled and handed to SubjectRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new SubjectRefreshListener(this));

        listLoader = new ReplyRequest("subject", activity);
        listLoader.setListener(this);

        return view;
    }

    @Override
    public final void onSend() {
        // userId is captured here so onSuccess can pass the poster's id when the reply result
        // arrives; authorId comes from the last first-page result and is still null if none has
        // arrived.
        userId = UserPrefs.getUserInfo(activity).getUser_id();
        listLoader.createReply(subjectId, inputView.content, inputView.submitText, authorId, "1");
    }

    /**
     * 1 marks a first-page load that rebuilds the list; any other value makes onSuccess append.
     * Set by loadPage.
     */
    private int requestType = 1;

    /**
     * Next page to request; onSuccess advances it only when a page comes back with 10 or more
     * replies.
     */
    public int currentPage = 1;

    /**
     * The currentPage parameter, not the field, is what goes to dataLoader. Clearing
     * activity.resultAccepted first lets onSuccess set it again only when this page turns out
     * short.
     */
    public final void loadPage(int requestType, int currentPage, String topicId) {
        this.activity.resultAccepted = false;
        this.requestType = requestType;
        loadingImage.setImageResource(R.anim.refresh_icon);
        AnimationDrawable animationDrawable = (AnimationDrawable) (loadingImage.getDrawable());
        animationDrawable.start();
        loadingText.setText("正在加载...");
        dataLoader.loadAuthors(currentPage, topicId);
    }

    @Override
    protected final void loadData() {
        // Restarting at page 1 with requestType 1 makes the result rebuild the adapter instead of
        // appending.
        currentPage = 1;
        loadPage(1, currentPage, subjectId);
    }

    @Override
    public final void onResumeView() {

    }

    /**
     * Set when a follow-up page returns exactly as many replies as the previous short page, which
     * stops appending.
     */
    private boolean reachedEnd = false;
    @Override
    public final void onSuccess(Object resultObj) {
        // Runs for every result, list page or posted reply: the hint layout is hidden only when
        // activity.author is the string "true".
        if ("true".equals(activity.author)) {
            hintLayout.setVisibility(View.GONE);
        } else {
            hintLayout.setVisibility(View.VISIBLE);
        }
        loadingLayout.setVisibility(View.GONE);
        if (resultObj instanceof AnswerDetailOuterWhole) {
            AnswerDetailOuterWhole whole = (AnswerDetailOuterWhole) resultObj;
            if (whole != null && whole.result != null && whole.result.replies != null) {
                // First page: the adapter is rebuilt from this result and the first topic's author
                // is stored for onSend. A page with fewer than 10 replies sets
                // activity.resultAccepted instead of advancing currentPage.
                if (1 == requestType) {
                    if (whole.result.replies.size() < 10) {
                        activity.resultAccepted = true;
                    } else {
                        currentPage ++ ;
                    }
                    this.lastReplyCount = whole.result.replies.size();

                    adapter = null;
                    adapter = new SubjectDetailAdapter(this, activity, whole, activity.author);
                    listView.setAdapter(adapter);
                    authorId = whole.result.topics.get(0).author._id;
                } else {
                    if (whole.result.replies.size() < 10) {
                        activity.resultAccepted = true;
                    } else {
                        currentPage ++ ;
                    }
                    // Decides where new replies begin. After a full page of 10 the whole new page
                    // is appended. After a short page the counts are compared: 7 then 9 sets
                    // offset 7 and appends only replies 7 and 8; 7 then 7 sets reachedEnd and
                    // appends nothing.
                    if (10 != this.lastReplyCount) {
                        if (whole.result.replies.size() == this.lastReplyCount) {
                            reachedEnd = true;
                        }
                        else {
                            this.replyOffset = this.lastReplyCount;
                            reachedEnd = false;
                        }
                    }
                    else {
                        this.replyOffset = 0;
                        reachedEnd = false;
                    }
                    this.lastReplyCount = whole.result.replies.size();

                    if (!reachedEnd) {
                        // New replies go into the adapter's own result object so existing rows
                        // stay; if no first page has built an adapter yet, the page is dropped.
                        if (adapter != null) {
                            int offset = this.replyOffset;
                            int size = whole.result.replies.size();
                            if (offset == 0) {
                                this.adapter.whole.result.replies.addAll(whole.result.replies);
                            } else {
                                for (; offset < size; offset++) {
                                    this.adapter.whole.result.replies.add(whole.result.replies.get(offset));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Ends the pull gesture for every list result, including one with a null reply list.
            listView.onRefreshComplete();
        } else if (resultObj instanceof CreatePostData) {
            // A reply was posted: the input is reset as successful and the detail screen opens
            // with the subject as answer id and the current user as reply author.
            inputView.reset(true);
            openAnswerDetail("", "", subjectId, userId, "");
        }
    }

    @Override
    public final void onFailure(Object data) {
        // The input is reset as failed for every failure, even one from the page loader.
        inputView.reset(false);
        if (data instanceof CreatePostData) {
            String msg = ((CreatePostData) data).msg;
            ViewUtils.showToast((Context) activity, msg);
        } else if (data == null) {
            loadingImage.setImageResource(R.drawable.ask_cry);
            loadingText.setText("网络不给力，刷新试试...");
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openAnswerDetail(String postScore, String isAccept, String answerId, String replyAuthorId,
                                  String topicAuthorId) {
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra("_id", answerId);
        intent.putExtra("author_id", replyAuthorId);
        intent.putExtra("topic_author_id", topicAuthorId);
        intent.putExtra("is_accept", isAccept);
        intent.putExtra("post_score", postScore);
        // The result returns to the host activity under request code 999.
        activity.startActivityForResult(intent, 999);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Logger.e(TAG, "position is" + position);
        // Rows 0 and 1 are not replies, so row 2 maps to reply 0 (position minus 2).
        if (position > 1) {
            AnswerDetailOuterWhole whole = adapter.whole;
            // Answer id, score, accept flag and topic author all come from the first topic; only
            // the reply author depends on the tapped row.
            if (whole != null && whole.result != null && whole.result.topics != null && whole.result.topics.size() != 0
                    && whole.result.replies.size() != 0) {
                String topicAuthorId = whole.result.topics.get(0).author._id;
                String answerId = whole.result.topics.get(0).topic._id;
                String isAccept = whole.result.topics.get(0).topic.is_accept;
                String score = whole.result.topics.get(0).topic.score;
                openAnswerDetail(score, isAccept, answerId, whole.result.replies.get(position - 2).author._id, topicAuthorId);
            }
        }
    }
}
