/*
 * Lists posts in a pull-to-refresh list for one of three list types, chosen by the public listType
 * field before the views are built. Types 1 and 2 use PostCursorAdapter, and type 3 uses
 * MyAskListAdapter. The display comes from a cursor loader over local post data, while
 * PostCallbackHolder requests report to onSuccess and onFailure. loadData registers a PostObserver
 * on the post list URI and starts the loader; each onLoadFinished rebuilds the adapter and sends a
 * first-page request. For type 1, the grade, subject and reply-status filters live in the
 * "grade_subject" preferences: they are read when the view is created, reread on resume when
 * flagged as changed, and reset on destroy.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.MyAnswerListActivity;
import com.calsazo.tutor.MyAskListActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.SubjectDetailActivity;
import com.calsazo.tutor.adapter.MyAskListAdapter;
import com.calsazo.tutor.data.PostCursorAdapter;
import com.calsazo.tutor.data.PostCursorLoader;
import com.calsazo.tutor.data.PostObserver;
import com.calsazo.tutor.model.MyAskPostWhole;
import com.calsazo.tutor.model.PostTable;
import com.calsazo.tutor.model.PostWhole;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.PostCallbackHolder;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.widget.FrameFragment;

public class AnswerEarnScoreFragment extends FrameFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ApiListener {
    private static final String TAG = AnswerEarnScoreFragment.class.getName();

    /**
     * Registered in loadData and unregistered in onDestroy; each onLoadFinished hands it the
     * newest adapter.
     */
    private PostObserver postObserver;
    /**
     * Next page for type 2. It is set to 1 before a first-page request and incremented after each
     * type-2 success.
     */
    int pageNo;
    private PostCursorLoader postLoader;
    private ListStateHelper listHelper;

    private PullToRefreshListView listView;

    /**
     * Adapter for types 1 and 2; type 3 uses the adapter field below.
     */
    PostCursorAdapter cursorAdapter;
    /**
     * Set only when listType is 1, and onResume and onDestroy read it only in that case.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private PostCallbackHolder postRequest;

    /**
     * startTime is stamped in onLoadFinished for types 1 and 2, and endTime by each type-1
     * success. Their difference is only logged.
     */
    private long startTime;
    private long endTime;
    private long elapsedTime;

    /**
     * 1, 2 or 3 selects the adapter, the request and the click handling; other values load
     * nothing. It must be set before createContentView, which reads the filters for type 1.
     */
    public int listType;

    MyAskListAdapter adapter;
    private String grade = "0";
    private String subject = "0";
    private String replyStatus = "0";

    /**
     * Mode of the last request. onSuccess treats 1 as a first page, the only case where an empty
     * result changes what is shown.
     */
    private int refreshType = 1;

    private String filterChange = "notchange";

    /**
     * Sent as the "author" extra, as the strings "true" or "false".
     */
    private String isMine = "false";
    /**
     * View ids handed to the adapters together with PostCursorLoader.COLUMNS; the first array goes
     * to PostCursorAdapter and the second to MyAskListAdapter.
     */
    int[] listViewIds = { 2131429111, 2131429112, 2131427773, 2131427774, 2131427775,
            2131428015, 2131427777, 2131428014, 2131427779, 2131427473 };
    int[] answerViewIds = { 2131428850, 2131428856, 2131428851, 2131428853, 2131428854,
            2131428855 };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader id and args are ignored; the loader receives listType as a string.
        postLoader = new PostCursorLoader(getActivity(), listType + "");
        return postLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int replysize = data.getCount();
        switch (listType) {
            case 1:
            case 2:
                cursorAdapter = new PostCursorAdapter(listType, getActivity(),
                        data, PostCursorLoader.COLUMNS, listViewIds);
                listView.setAdapter(cursorAdapter);
                postObserver.setAdapter(cursorAdapter);
                startTime = System.currentTimeMillis();
                Logger.e(TAG, "onLoadFinished startTime is " + startTime);
                break;
            case 3:
                adapter = new MyAskListAdapter(getActivity(), data,
                        PostCursorLoader.COLUMNS, answerViewIds);
                listView.setAdapter(adapter);
                postObserver.setAdapter(adapter);
                break;
            default:
                break;
        }
        switch (listType) {
            case 1:
                loadPosts(1, 0);
                break;
            case 2:
                pageNo = 1;
                loadByPage(1, pageNo);
                break;
            case 3:
                loadPosts(1, 0);
                break;
            default:
                break;
        }

    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.my_ask_list_fragment, null);
        listView = (PullToRefreshListView) layout.findViewById(R.id.my_ask_list);
        listHelper = new ListStateHelper<>(listView, getActivity(), ListStateHelper.TYPE_NORMAL);

        // Only type 1 reads filters, defaulting to "0". replyStatus keeps its default until
        // onResume sees a change.
        if (1 == listType) {
            prefs = getActivity().getSharedPreferences("grade_subject", Context.MODE_PRIVATE);
            grade = prefs.getString("grade", "0");
            subject = prefs.getString("subject", "0");
        }

        // Pulls from either end go to the refresh listener, and reaching the last item goes to the
        // load-more listener.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new AnswerEarnRefreshListener(this));
        listView.setOnLastItemVisibleListener(new AnswerEarnLoadMoreListener(this));
        listView.setOnScrollListener(new AnswerScrollListener(this));
        return layout;
    }
    /**
     * The static useAltTitle flag is cleared before starting, so SubjectDetailActivity sees false
     * for this launch.
     */
    private void openDetail(String postId,String isMine) {
        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
        intent.putExtra("_id", postId);
        intent.putExtra("author", isMine);

        SubjectDetailActivity.useAltTitle = false;

        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userId = "";
        UserInfo userInfo = UserPrefs.getUserInfo(getActivity());
        if (null != userInfo) {
            userId = userInfo.getUser_id();
            if (StringUtils.isEmpty(userId)) {
                userId = UserPrefs.getUserId(getActivity());
            }
        }
        switch (listType) {
            case 1:
                // The position is shifted down by one to get the adapter row: a tap at position 3
                // reads row 2. The author id must be non-null for equals.
                Cursor cursor = (Cursor) cursorAdapter.getItem(position - 1);
                String authorId = cursor.getString(cursor.getColumnIndex("author_id"));
                String postId = cursor.getString(cursor.getColumnIndex("_id"));
                if (authorId.equals(userId)) {
                    isMine = "true";
                    openDetail(postId,isMine);
                } else {
                    isMine = "false";
                    openDetail(postId,isMine);
                }
                break;
            case 2:
                Cursor cursorHome = (Cursor) cursorAdapter.getItem(position - 1);
                String authorIdHome = cursorHome.getString(cursorHome.getColumnIndex("author_id"));
                String postIdHome = cursorHome.getString(cursorHome.getColumnIndex("_id"));
                if (authorIdHome.equals(userId)) {
                    isMine = "true";
                    openDetail(postIdHome,isMine);
                } else {
                    isMine = "false";
                    openDetail(postIdHome,isMine);
                }
                break;
            case 3:
                // Type 3 always opens the post as the user's own.
                Cursor askCursor = (Cursor) adapter.getItem(position - 1);
                String askPostId = askCursor.getString(askCursor.getColumnIndex("_id"));
                isMine = "true";
                openDetail(askPostId,isMine);

                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 1 only, so the inner switch reaches only case 1. When "filterchange" holds
        // "change", the three filters are reread and the first page is requested. The flag is then
        // written back to "notchange", so the reload happens once per change.
        if (1 == listType) {
            filterChange = prefs.getString("filterchange", "notchange");
            if (filterChange.equals("change")) {
                grade = prefs.getString("grade", "0");
                subject = prefs.getString("subject", "0");
                replyStatus = prefs.getString("replystatus", "0");
                switch (listType) {
                    case 1:
                        loadPosts(1, 0);
                        break;
                    case 2:
                        pageNo = 1;
                        loadByPage(1, pageNo);
                        break;
                    case 3:
                        loadPosts(1, 0);
                        break;
                    default:
                        break;
                }

                prefsEditor = prefs.edit();
                prefsEditor.putString("filterchange", "notchange");
                prefsEditor.commit();
            }
        }
    }

    /**
     * Type 2 paging: records the mode, shows the loading state and requests pageNumber through a
     * fresh PostCallbackHolder.
     */
    public final void loadByPage(int loadMode, int pageNumber) {
        refreshType = loadMode;
        listHelper.setState(ListStateHelper.STATE_LOADING);
        postRequest = new PostCallbackHolder(getActivity());
        postRequest.setListener(this);
        postRequest.requestPage(pageNumber);
    }

    public final void loadPosts(int loadMode, long timestamp) {
        // Types 1 and 3 page by timestamp, and type 1 also sends the filters. For type 2, this
        // only sets refreshType and the loading state, since its paging goes through loadByPage.
        refreshType = loadMode;
        listHelper.setState(ListStateHelper.STATE_LOADING);

        switch (listType) {
            case 2:
                break;
            case 1:
                postRequest = new PostCallbackHolder(getActivity());
                postRequest.setListener(this);
                postRequest.requestPosts(loadMode, this.grade, this.subject, this.replyStatus,
                        timestamp);
                break;
            case 3:
                postRequest = new PostCallbackHolder(getActivity());
                postRequest.setListener(this);
                postRequest.requestAsks(loadMode, timestamp);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void loadData() {
        // Registers the observer on the application context's resolver, the same one onDestroy
        // unregisters from. It then starts loader 8 with this fragment as callbacks, which leads
        // to onCreateLoader and onLoadFinished.
        postObserver = new PostObserver(getActivity());
        getActivity().getApplicationContext().getContentResolver()
                .registerContentObserver(PostTable.PostColumns.POSTLISTURI, true, postObserver);

        getLoaderManager().initLoader(8,
                null, this);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the cursor from whichever adapter the type uses.
        switch (listType) {
            case 1:
                cursorAdapter.swapCursor(null);
                break;
            case 2:
                cursorAdapter.swapCursor(null);
                break;
            case 3:
                adapter.swapCursor(null);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onResumeView() {}

    @Override
    public final void onSuccess(Object data) {
        listView.onRefreshComplete();
        switch (listType) {
            case 1:
                Logger.e(TAG, "ANSWEREARNSCORELIST");
                PostWhole postWhole = (PostWhole) data;
                endTime = System.currentTimeMillis();
                elapsedTime = endTime - startTime;
                Logger.e(TAG, "onSuccess endTime is  " + endTime);

                Logger.e(TAG, "lastTime is " + elapsedTime);
                // An empty first-page result sets STATE_EMPTY. Empty later pages leave the state
                // unchanged.
                if (1 == refreshType && 0 == postWhole.result.topics.size()) {
                    listHelper.setState(ListStateHelper.STATE_EMPTY);
                }

                cursorAdapter.getCount();
                break;
            case 2:
                PostWhole myPostHomepostWhole = (PostWhole) data;

                // Type 2 empty first page: the MyAnswerListActivity host gets pendingRefresh, the
                // list container is shown, the empty container is hidden, and the action button is
                // restyled.
                if (1 == refreshType && 0 == myPostHomepostWhole.result.topics.size()) {
                    MyAnswerListActivity activity = (MyAnswerListActivity) getActivity();
                    activity.pendingRefresh = true;
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.GONE);
                    ColorStateList csl = getActivity().getResources()
                            .getColorStateList(R.color.btn_last_step);
                    activity.actionButton.setTextColor(csl);
                    activity.actionButton
                            .setBackgroundResource(R.drawable.btn_myanswer_red_selector);
                }
                // Advances on every type-2 success, even for an empty page.
                pageNo++;

                break;
            case 3:
                MyAskPostWhole askWhole = (MyAskPostWhole) data;
                // Type 3 empty first page: the MyAskListActivity host shows the list container and
                // hides the empty container.
                if (1 == refreshType && 0 == askWhole.result.topics.size()) {
                    MyAskListActivity askActivity = (MyAskListActivity) getActivity();
                    askActivity.listContainer.setVisibility(View.VISIBLE);
                    askActivity.emptyContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(Object data) {
        listView.onRefreshComplete();
        // Every failure sets STATE_ERROR, whatever the payload.
        listHelper.setState(ListStateHelper.STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from loadData. For type 1, it then resets the stored filters,
        // their positions and the "filter" flag, so the next instance starts with grade and
        // subject "0".
        getActivity().getApplicationContext().getContentResolver()
                .unregisterContentObserver(postObserver);
        switch (listType) {
            case 1:
                prefsEditor = prefs.edit();
                if (null != prefsEditor) {
                    prefsEditor.putString("grade", "0");
                    prefsEditor.putString("subject", "0");
                    prefsEditor.putString("replystatus", "0");
                    prefsEditor.putString("answerState", "0");
                    prefsEditor.putInt("gradePosition2", 0);
                    prefsEditor.putInt("subjectPosition2", 0);
                    prefsEditor.putString("filter", "false");
                    prefsEditor.commit();
                }
                break;
            case 2:
                getActivity();
                break;
            case 3:

                break;
            default:
                break;
        }
    }

}
