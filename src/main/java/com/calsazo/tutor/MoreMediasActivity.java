/*
 * Lists further media for a question in a pull-to-refresh list that loads 20 items per page.
 * onCreate reads the question id, image id and media JSON from the intent and loads page 1. The
 * refresh listener, the load-more listener and the callbacks call back into requestMedias and
 * loadMedia. The loading flag keeps requestMedias from starting a second load while one is
 * running.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.MediaListAdapter;
import com.calsazo.tutor.request.MediaDetailRequest;
import com.calsazo.tutor.request.MediaRequest;
import com.calsazo.tutor.util.LoginUtil;

public class MoreMediasActivity extends BaseFragmentActivity {
    public static int requestCode = 1001;
    @Override
    public String title() {
        return "其他讲解";
    }
    private final String titleText = "其他讲解";

    PullToRefreshListView listView;
    MediaListAdapter adapter;
    Context context;

    String questionId;
    String mediaJson;
    String teacherId;

    boolean loading = false;

    private String imageId;

    int page = 1;

    /**
     * Skips the request when LoginUtil reports a fast double click; the reply goes to the given
     * handler through MoreMediasCallback.
     */
    void loadMediaDetail(Context context, String mediaId, ResultCallback handler) {
        MediaDetailRequest detailRequest = new MediaDetailRequest(context);
        detailRequest.setListener(new MoreMediasCallback(this, handler));
        if (!LoginUtil.isFastDoubleClick()) {
            detailRequest.load(mediaId, 1, true);
        }
    }

    // Without network only ends the pull; otherwise reloads the current page, or the first one when the list is empty.
    void requestMedias() {
        // The delay lets the list end its refresh animation after the pull has started.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            listView.postDelayed(new MoreMediasRefreshCompleteRunnable(this), 100L);
        } else if (adapter != null && adapter.getCount() != 0) {
            if (!loading) {
                loading = true;
                loadMedia(questionId, mediaJson, page);
            }
        } else if (!loading) {
            loading = true;
            page = 1;
            loadMedia(questionId, mediaJson, page);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_mediadata_layout);
        context = this;

        listView = (PullToRefreshListView) findViewById(R.id.pulllistview);

        Intent intent = getIntent();
        imageId = intent.getStringExtra("image_id");
        questionId = intent.getStringExtra("question_id");
        mediaJson = intent.getStringExtra("json");

        // Only when both brackets are present, the code removes every bracket and then every
        // double quote. For example, ["a","b"] becomes "a","b" and then a,b. If only one bracket
        // is present, the brackets stay but the quotes are still removed.
        if(!TextUtils.isEmpty(mediaJson)) {
            if(mediaJson.contains("[") && mediaJson.contains("]")) {
                mediaJson = mediaJson.replace("[", "");
                mediaJson = mediaJson.replace("]", "");
            }
            if(!TextUtils.isEmpty(mediaJson)) {
                mediaJson = mediaJson.replace("\"", "");
            }
        }

        // Reads the "mediaoCount" extra; when it is missing, the title shows (0).
        int mediaCount = intent.getIntExtra("mediaoCount", 0);

        String title = "其他讲解";
        title += "(" + mediaCount + ")";
        mTitleTv.setText(title);

        // Mode BOTH allows pulling from either end of the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MoreMediasRefreshListener(this));
        listView.setOnLastItemVisibleListener(new MoreMediasLoadMoreListener(this));

        page = 1;
        loadMedia(questionId, mediaJson, page);
    }

    public final String getTeacherId() {
        return teacherId;
    }

    final void loadMedia(String questionId, String json, int page) {
        MediaRequest mediaRequest = new MediaRequest(context);
        // The callback is given the page number so it knows which page the reply belongs to.
        mediaRequest.setListener(new MoreMediasLoadCallback(this, page));
        mediaRequest.load(questionId, json, page, 20);
    }

    public void openMyFollowedTeacher(View v){
        Intent intent = new Intent(this, RequestTeacherActivity.class);
        intent.putExtra("image_id", imageId);
        intent.putExtra("question_id", questionId);
        startActivity(intent);
    }

    @Override
    public boolean isBackBtnShow() {
        return false;
    }

    @Override
    public void onLeftClicked() {
    }

    @Override
    public int leftBtnRes() {
        return 0;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.white_close_tab_selector;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.group_btn_back_selector;
    }

    @Override
    public void onRightClicked() {
        finish();
        super.onRightClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is forwarded to LoginUtil.handleResult, together with the result
        // code and data.
        switch (requestCode) {
        case 1: {
            LoginUtil.handleResult(this, resultCode, data);
            break;
        }
        default:
            break;
        }
    }
}
