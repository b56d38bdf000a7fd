/*
 * Shows one answer thread: a header item built from the question's topic plus its replies in a
 * pull-to-refresh list, with a reply bar for posting. createContentView wires the views and one
 * ReplyRequest, whose results come back through onSuccess and onFailure. loadReplies records
 * loadMode before each request, so onSuccess can either rebuild the list (1) or append a page (2).
 * The fragment writes back into the hosting AnswerDetailActivity (questionAuthorId, noMoreReplies,
 * the right action-bar button), so createContentView must run before any load. A success payload
 * that is not an AnswerDetailOuterWhole reloads from the first page.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.adapter.AnswerAdapter;
import com.calsazo.tutor.model.AnswerDetailOuterWhole;
import com.calsazo.tutor.model.CreatePostData;
import com.calsazo.tutor.model.ReplyItemNew;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.ReplyRequest;
import com.calsazo.tutor.widget.ActionBarCallback;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.InputView;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

public class AnswerDetailFragment extends FrameFragment implements ApiListener, ActionBarCallback {

    private final String TAG = AnswerDetailFragment.class.getName();

    /**
     * Backing list for the adapter. Each mode-1 result replaces it, and mode 2 appends to it, so a
     * mode-2 result needs an earlier mode-1 load to have created it.
     */
    private ArrayList<ReplyItemNew> replies;
    public RelativeLayout replyBar;
    AnswerAdapter adapter;
    PullToRefreshListView listView;
    TextView statusText;
    public InputView inputView;
    String questionId;
    private ImageView loadingIcon;
    private TextView loadingText;
    private ReplyRequest replyLoader;
    AnswerDetailActivity activity;
    private RelativeLayout loadingLayout;
    /**
     * Mode of the last request, set by loadReplies and read in onSuccess. 1 rebuilds the list and
     * 2 appends to it; any other value drops the result.
     */
    private int loadMode;
    /**
     * Arguments for AnswerDetailLoadTask. Both entries are overwritten just before its only
     * execute call, so the initial values are not the ones passed.
     */
    private String[] loadParams = { "Good", "Day" };

    /**
     * Counts mode-1 results. While it is zero, the load task is started and the status text may be
     * made visible, so both happen only for the first result.
     */
    private int loadCount = 0;

    String acceptState;
    private String userId;

    int[] itemIds = { R.id.answer_detail_title, R.id.answer_detail_comment,
            R.id.answer_detail_content, R.id.answer_detail_image,
            R.id.answer_detail_voice, R.id.answer_detail_replier,
            R.id.answer_detail_reply, R.id.answer_detail_reply_comment,
            R.id.answer_detail_nonreply_comment, R.id.answer_detail_reply_title, R.id.answer_detail_header_separator };

    /**
     * Header item that holds the topic's fields. It is filled in place on each mode-1 load and
     * appended after the replies only once the last page has arrived. It is also passed to
     * AnswerAdapter on its own.
     */
    private ReplyItemNew pendingReply = new ReplyItemNew();

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The cast ties this fragment to AnswerDetailActivity. The fragment stores itself on that
        // activity and takes the question and answerer ids from it.
        activity = (AnswerDetailActivity) getActivity();
        activity.detailFragment = AnswerDetailFragment.this;
        questionId = activity.questionId;
        userId = activity.answererId;
        View layout = inflater.inflate(R.layout.answer_detail, null);
        listView = (PullToRefreshListView) layout
                .findViewById(R.id.answer_detail_list);
        statusText = (TextView) layout
                .findViewById(R.id.answer_detail_reply_status);
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        loadingLayout = (RelativeLayout) layout
                .findViewById(R.id.load_reply_head_layout);
        loadingIcon = (ImageView) layout
                .findViewById(R.id.load_reply_head_icon);
        loadingText = (TextView) layout
                .findViewById(R.id.load_reply_head_text);
        // The loading layout is the list's empty view, so it shows while there are no items;
        // onSuccess also hides it outright on every success.
        listView.setEmptyView(loadingLayout);

        replyBar = (RelativeLayout) layout
                .findViewById(R.id.answer_detail_reply_bar);
        inputView = new InputView(getActivity(), replyBar,
                "3", listView, questionId);
        inputView.setSendListener(this);
        listView.setOnRefreshListener(new AnswerDetailRefreshListener(this));
        // One ReplyRequest serves both reply loading and reply creation, so onSuccess and
        // onFailure tell results apart by payload type.
        replyLoader = new ReplyRequest("answer",
                activity);
        replyLoader.setListener(this);

        return layout;
    }

    @Override
    public final void onSend() {
        // 发贴者id
        String questionAuthorId = activity.questionAuthorId;

        if (questionAuthorId.equals(UserPrefs.getUserInfo(getActivity())
                .getUser_id())) {
            questionAuthorId = activity.answererId;

        }
        replyLoader.createReply(activity.questionId, inputView.content, inputView.submitText,
                questionAuthorId, "1");
    }

    public final void loadReplies(int startFrom, String questionId, long timestamp) {
        // loadMode must be set before the request is sent, because the callback reads it to decide
        // between rebuilding and appending. The resource set from R.anim must produce an
        // AnimationDrawable for the cast to succeed.
        loadMode = startFrom;
        loadingIcon.setImageResource(R.anim.answer_loading_frames);
        ((AnimationDrawable) loadingIcon.getDrawable()).start();
        loadingText.setText("正在加载...");
        replyLoader.loadReplies(startFrom, questionId, timestamp, userId, activity.isMine);
    }

    @Override
    protected final void loadData() {
        // First load is mode 1 with timestamp 0.
        loadReplies(1, this.questionId, 0);
    }

    @Override
    public final void onResumeView() {}

    @Override
    public final void onSuccess(Object data) {
        // Every success ends the pull indicator and hides the loading view before the payload is
        // examined.
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        if (data instanceof AnswerDetailOuterWhole) {
            AnswerDetailOuterWhole outer = (AnswerDetailOuterWhole) data;

            switch (loadMode) {
                case 1:

                    // A fresh list drops earlier replies; the header is added again below once the
                    // last page is known.
                    replies = new ArrayList<ReplyItemNew>();

                    if (null != outer.result) {
                        // content header

                        if (null != outer.result.topics
                                && outer.result.topics.size() != 0) {

                            // Copies the first topic into the header. The topic's score feeds both
                            // post_score and score. acceptState and the activity's
                            // questionAuthorId are updated from the same topic.
                            pendingReply.reply.lastmodify = outer.result.topics
                                    .get(0).topic.lastmodify;

                            pendingReply.reply.createtime = outer.result.topics
                                    .get(0).topic.createtime;
                            pendingReply.reply.content = outer.result.topics
                                    .get(0).topic.content;
                            pendingReply.reply.image_url = outer.result.topics
                                    .get(0).topic.image_url;
                            pendingReply.reply.author_id = outer.result.topics
                                    .get(0).topic.author_id;
                            pendingReply.reply._id = outer.result.topics
                                    .get(0).topic._id;
                            pendingReply.reply.is_accept = outer.result.topics
                                    .get(0).topic.is_accept;
                            pendingReply.reply.best_reply_userId = outer.result.topics
                                    .get(0).topic.best_reply_userid;
                            pendingReply.reply.post_score = outer.result.topics
                                    .get(0).topic.score;
                            pendingReply.reply.grade = outer.result.topics
                                    .get(0).topic.grade;
                            pendingReply.reply.subject = outer.result.topics
                                    .get(0).topic.subject;
                            pendingReply.author = outer.result.topics
                                    .get(0).author;
                            pendingReply.reply.accept_time = outer.result.topics
                                    .get(0).topic.accept_time;
                            pendingReply.reply.score = outer.result.topics
                                    .get(0).topic.score;
                            acceptState = pendingReply.reply.is_accept;
                            activity.questionAuthorId = pendingReply.reply.author_id;

                            // Runs only for the first mode-1 result, passing "3000" and
                            // "loadmore".
                            if (loadCount == 0) {
                                loadParams[0] = "3000";
                                loadParams[1] = "loadmore";

                                new AnswerDetailLoadTask(this).execute(loadParams);
                            }

                            String currentUserId = UserPrefs.getUserId(activity);
                            String answerScore = pendingReply.reply.score;// 回答问题所得分数
                            // currentUserId must be non-null, because equals is called on it.
                            if (currentUserId.equals(pendingReply.reply.author_id)) {// 如果为本人回答问题，显示追问栏、根据采纳状态动态显示右上角状态和显示状态及原因
                                // For the question's author, the reply bar is shown for follow-ups
                                // and the status text is hidden first. As a result, it becomes
                                // visible again only on the first load when the answer is
                                // accepted.
                                replyBar.setVisibility(View.VISIBLE);
                                statusText.setVisibility(View.GONE);
                                inputView.setHintAndButtonText("我要追问...",
                                        "发送");
                                if ("true".equals(pendingReply.reply.is_accept)) {
                                    if (pendingReply.reply.best_reply_userId
                                            .equals(activity.answererId)) {
                                        activity.mRightBtn
                                                .setBackgroundResource(R.drawable.answer_replay_status);
                                        statusText
                                                .setText(activity
                                                        .getString(
                                                                R.string.statu_celebrate,
                                                                answerScore));
                                    } else {
                                        activity.mRightBtn
                                                .setBackgroundResource(0);
                                        statusText
                                                .setText(activity.getString(R.string.statu_refuse));
                                    }
                                    if(loadCount==0){
                                        statusText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Not yet accepted: the right button becomes the
                                    // choose-best-answer control, handled by
                                    // AnswerDetailClickListener.
                                    activity.mRightBtn
                                            .setBackgroundResource(R.drawable.choose_best_anwser);
                                    activity.mRightBtn
                                            .setOnClickListener(new AnswerDetailClickListener(
                                                    this));
                                }

                            } else {// 不是自己回答问题，显示各个状态的动态显示右上角状态和显示状态及原因
                                // For other viewers, the status text is not hidden beforehand, so
                                // on later loads it keeps whatever visibility it already had when
                                // the answer is accepted.
                                if ("true".equals(pendingReply.reply.is_accept)) {
                                    if(loadCount==0){
                                        statusText.setVisibility(View.VISIBLE);
                                    }
                                    if (pendingReply.reply.best_reply_userId
                                            .equals(activity.answererId)) {
                                        statusText.setText(activity.getString(
                                                R.string.statu_celebrate,
                                                answerScore));
                                    } else {
                                        statusText.setText(activity.getString(R.string.statu_refuse));
                                    }
                                } else {
                                    statusText.setVisibility(View.GONE);
                                }

                                // A viewer who is this answer's author can answer again through
                                // the editor button and the reply bar; every other viewer loses
                                // both.
                                if (currentUserId.equals(activity.answererId)) {
                                    inputView.setHintAndButtonText("我来回答...",
                                            "回答");
                                    activity.mRightBtn
                                            .setBackgroundResource(R.drawable.vice_nav_editor);
                                    activity.mRightBtn
                                            .setOnClickListener(new AnswerClickListener(
                                                    this));
                                    replyBar.setVisibility(View.VISIBLE);
                                } else {
                                    activity.mRightBtn.setVisibility(View.GONE);
                                    replyBar.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Counted even when the topics were empty.
                        loadCount++;
                        // replies list
                        if (null != outer.result.replies) {
                            int replyCount = outer.result.replies.size();
                            replies.addAll(outer.result.replies);
                            // A full page of 10 means more may follow. A shorter page is the last,
                            // so noMoreReplies is set and the header goes at the end. For example,
                            // 7 replies give 8 items, while 10 replies give 10 items and no header
                            // yet.
                            if (10 == replyCount) {
                                activity.noMoreReplies = false;

                            } else {
                                activity.noMoreReplies = true;
                                replies.add(pendingReply);
                            }

                        } else {
                            activity.noMoreReplies = true;
                            replies.add(pendingReply);
                        }

                    } else {
                        loadCount++;
                        activity.noMoreReplies = true;
                        replies.add(pendingReply);
                    }
                    // Builds the adapter only while attached, then scrolls to the last item. A
                    // detached fragment returns without notifying any adapter.
                    if (getActivity() != null) {
                        adapter = new AnswerAdapter(activity.noMoreReplies, getActivity(),
                                replies, pendingReply);
                        listView.setAdapter(adapter);
                        listView.getRefreshableView().setSelection(adapter.getCount() - 1);
                        break;
                    }

                    return;
                // Appends a further page. The header is added only when noMoreReplies flips from
                // false to true, so a short page after the end adds just its replies. A full page
                // of 10 sets noMoreReplies back to false.
                case 2:
                    if (null != outer.result && null != outer.result.replies) {
                        int replyCount = outer.result.replies.size();
                        replies.addAll(outer.result.replies);
                        if (10 == replyCount) {
                            activity.noMoreReplies = false;
                        } else if (!activity.noMoreReplies) {
                            activity.noMoreReplies = true;
                            replies.add(pendingReply);
                        }
                    } else if (!activity.noMoreReplies) {
                        activity.noMoreReplies = true;
                        replies.add(pendingReply);
                    }
                    break;
                // Unknown mode: the result is dropped and the adapter is not notified.
                default:
                    return;
            }
            adapter.notifyDataSetChanged();
        } else {
            // Any other success payload reloads from the first page and resets the input view with
            // true.
            loadReplies(1, questionId, 0);
            inputView.reset(true);
        }
    }

    @Override
    public final void onFailure(Object data) {
        // Every failure resets the input with false. A CreatePostData failure shows its msg as a
        // toast. A null payload shows a static icon and a retry prompt and ends the pull
        // indicator. Other payloads only reset the input.
        inputView.reset(false);

        if (data instanceof CreatePostData) {
            ViewUtils.showToast((Context) getActivity(), ((CreatePostData) data).msg);
        } else if (data == null) {
            loadingIcon.setImageResource(R.drawable.head_bg);
            loadingText.setText("网络不给力，刷新试试...");
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the input view.
        inputView.onActivityResult(requestCode, resultCode, data);
    }
}
