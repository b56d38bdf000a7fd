/*
 * Shows a pageable list of teachers for one question and lets the user send a request for a
 * teacher's spoken explanation. onCreate reads the question ids and JSON from the launching intent
 * and normalizes the JSON. It then decides whether the request button is active and starts two
 * fetches: the follow count and page 1 of teachers. The pull-to-refresh, last-item and
 * confirm-dialog listeners are separate classes that receive this activity. The static helpers
 * read and write its package-private fields, such as page, loading and teacherAdapter.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.MediaListAdapter;
import com.calsazo.tutor.request.MediaRequest;
import com.calsazo.tutor.request.QuestionDataLoader;
import com.calsazo.tutor.request.QuestionRequest;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialog;

public class RequestTeacherChoiceActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout requestLayout;
    private LinearLayout loadingLayout;
    TextView submitView;
    private TextView cancelView;
    private TextView mediaHintView;
    PullToRefreshListView teacherListView;
    MediaListAdapter teacherAdapter;
    TextView countView;


    private PayOrderPoller loader = null;
    /**
     * Set true by reloadTeachers just before it fetches; while it is true, further reload attempts
     * start no request.
     */
    boolean loading = false;

    String imageId;
    String questionId;
    String answerText;
    String questionJson;
    int followCount;
    boolean hasQuest;
    boolean hasMedia;
    String pendingText;
    int pageCount;
    /**
     * Current page of the teacher list; reloadTeachers fetches it again when the list has rows and
     * resets it to 1 when the list is empty.
     */
    int page = 1;



    Context context;

    public static int requestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_teacher_list);
        context = this;

        teacherListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);

        countView = (TextView) findViewById(R.id.tv_followed_teachers);
        submitView = (TextView) findViewById(R.id.media_teacher_btn_layout_tv);

        cancelView = (TextView) findViewById(R.id.btn_right_tv);

        requestLayout = (LinearLayout) findViewById(R.id.media_teacher_btn_layout);
        mediaHintView = (TextView) findViewById(R.id.media_hint_top_tip);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_no_data_view);


        cancelView.setOnClickListener(this);

        Intent intent = getIntent();
        imageId = intent.getStringExtra("image_id");
        questionId = intent.getStringExtra("question_id");
        questionJson = intent.getStringExtra("json");

        // Strips brackets and double quotes so a JSON array string becomes a plain comma list,
        // e.g. ["12","34"] becomes 12,34. Brackets are removed only when both kinds appear; quotes
        // are removed whenever text remains.
        if(!TextUtils.isEmpty(questionJson)) {
            if(questionJson.contains("[") && questionJson.contains("]")) {
                questionJson = questionJson.replace("[", "").replace("]", "");
            }

            if(!TextUtils.isEmpty(questionJson)) {
                questionJson = questionJson.replace("\"", "");
            }
        }

        hasQuest = intent.getBooleanExtra("hasQuest", false);
        hasMedia = intent.getBooleanExtra("hasMedia", false);
        // The request button gets a click listener only when hasMedia and hasQuest are both false.
        // Otherwise it stays inert, gets the forbidden background and a hint, and the media hint
        // wins when both flags are true.
        if(!hasMedia && !hasQuest) {
            requestLayout.setOnClickListener(this);
        } else {
            submitView.setTextColor(getResources().getColor(R.color.files_item_hint_content));

            if(hasMedia)
                mediaHintView.setText(R.string.media_hint_media_top_tip);
            else if(hasQuest)
                mediaHintView.setText(R.string.media_hint_quest_top_tip);

            requestLayout.setBackgroundResource(R.drawable.media_btn_red_forbidden);
        }

        // Pulling in either direction fires the refresh listener, and reaching the last row fires
        // the load-more listener; each listener holds this activity.
        teacherListView.setMode(PullToRefreshBase.Mode.BOTH);
        teacherListView.setOnRefreshListener(new RequestTeacherRefreshListener(this));
        teacherListView.setOnLastItemVisibleListener(new RequestTeacherLoadMoreListener(this));

        QuestionDataLoader countLoader = new QuestionDataLoader(this);
        countLoader.setListener(new AttentionCountCallback(this));
        countLoader.fetchFollowCount();

        // Page 1 is fetched right away; later pages come through the list listeners.
        page = 1;
        loadTeachers(questionId, questionJson, page);
    }



    /**
     * Overrides the base activity's title hook with this screen's heading.
     */
    @Override
    public String title() {
        return "请求名师讲解";
    }

    /**
     * Asks for ten teachers per page; the callback is built with the requested page, so the result
     * is handled against that page.
     */
    final void loadTeachers(String questionId, String json, int page) {
        MediaRequest request = new MediaRequest(context);
        request.setListener(new TeacherListLoadCallback(this, page));
        request.fetchTeachers(questionId, json, page, 10);
    }

    /**
     * A repeated tap sends no request, so the listener gets no result from it.
     */
    static void fetchQuestion(RequestTeacherChoiceActivity activity, Context context, String questionId, ResultCallback listener) {
        QuestionRequest request = new QuestionRequest(context);
        request.setListener(new ChoiceResultCallback(activity, listener));
        if(!LoginUtil.isFastDoubleClick()) {
            request.fetch(questionId, 1, true);
        }
    }

    // Reloads the current page, or the first page when the list is still empty
    static void reloadTeachers(RequestTeacherChoiceActivity activity) {
        // With no network, no fetch starts; RefreshCompleteRunnable is posted on the list view to
        // run 100 ms later, and the loading flag is left as it was.
        if(!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            activity.teacherListView.postDelayed(new RefreshCompleteRunnable(activity), 100L);
        } else if(activity.teacherAdapter != null && activity.teacherAdapter.getCount() != 0) {
            if(!activity.loading) {
                activity.loading = true;
                activity.loadTeachers(activity.questionId, activity.questionJson, activity.page);
            }
        } else if(!activity.loading) {
            activity.loading = true;
            activity.page = 1;
            activity.loadTeachers(activity.questionId, activity.questionJson, activity.page);
        }
    }

    /**
     * Sends the question id and image id as the teacher request; RequestSentCallback receives the
     * server's reply.
     */
    static void sendTeacherRequest(RequestTeacherChoiceActivity activity) {
        MediaRequest request = new MediaRequest(activity);
        request.setListener(new RequestSentCallback(activity));
        request.sendRequest(activity.questionId, activity.imageId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 1 (recharge) is forwarded to LoginUtil. Other results, including requestCode
        // 1001, are ignored here.
        switch (requestCode) {
            case 1:
                LoginUtil.handleResult(this, resultCode, intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the request layout can only arrive when both flags were false, since only then
        // was the listener attached. It opens a confirmation with cancel and send buttons, and
        // RequestTeacherConfirmListener receives the choice.
        if(view == requestLayout) {
            RequestTeacherConfirmListener listener = new RequestTeacherConfirmListener(this);

            ConfirmDialog dialog = new ConfirmDialog(context,
                    "取消请求",
                    "发送请求",
                    "<p>希望购买此答案的音频，</p>名师讲解后请通知我。",
                    listener);
            dialog.show();
        } else if (view == cancelView) {
            finish();
        }
    }

    /**
     * Opens RequestTeacherActivity with the same image and question ids this screen was started
     * with; the public View parameter matches the signature Android needs for a layout onClick
     * handler.
     */
    public void openMyFollowedTeacher(View v) {
        Intent intent=new Intent(this, RequestTeacherActivity.class);
        intent.putExtra("image_id", imageId);
        intent.putExtra("question_id", questionId);
        startActivity(intent);
    }

}
