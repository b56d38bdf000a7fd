/*
 * Shows topic posts in a pull-to-refresh list: CircleCommentLoader supplies a Cursor that
 * TopicPostAdapter displays, and TopicApi fetches pages from the network with this fragment as its
 * listener. createContentView reads the arguments, turns mineMode and listType into the loader
 * type and wires the scroll, refresh and load-more listeners. loadData then starts the loader, and
 * onLoadFinished builds the adapter and makes the first loadTopics call. The loading flag allows
 * one request at a time and is cleared when onSuccess or onFailure gets a TopicListModel. Refresh
 * events, the new-post result and loadByAction all lead back into loadTopics.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.adapter.TopicPostAdapter;
import com.calsazo.tutor.data.CircleCommentLoader;
import com.calsazo.tutor.event.TopicRefreshEvent;
import com.calsazo.tutor.model.TopicList;
import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;
import com.calsazo.check.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class CircleFragment extends FrameFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ApiListener {
    /**
     * Null until onLoadFinished runs, so loadByAction, onLoaderReset and showEmptyState may only
     * be used after the loader has delivered.
     */
    TopicPostAdapter adapter;
    PullToRefreshListView listView;
    /**
     * Starts in the loading state. It changes to content or empty on the first successful page,
     * and to error on any failure.
     */
    private ListStateHelper<PullToRefreshListView> stateView;

    /**
     * Set to this in createContentView and handed to the adapter in onLoadFinished.
     */
    private CircleFragment fragment;
    private View rootView;

    CircleCommentLoader cursorLoader;

    public static String TAG_NAME;

    /**
     * In mode 0 these map to loader types 1, 2 and 7 in createContentView. Only TYPE_HOT reacts to
     * a TopicRefreshEvent.
     */
    public static int TYPE_LATEST = 1;
    public static int TYPE_HOT = 2;
    public static int TYPE_ESSENCE = 3;

    int listType;
    private String keyword;
    private boolean refreshing;

    /**
     * Passed to TopicPostAdapter in this order, together with CircleCommentLoader.COLUMNS.
     */
    int[] itemLayoutIds = {2131427951,
                           R.id.user_item_name_text,
                           2131427960,
                           2131427962,
                           R.id.user_item_avatar_image,2131427953};
    private RelativeLayout topLayout;
    /**
     * A ShareDialogCallback built in createContentView and set on the adapter once it exists.
     */
    private ShareCallback itemListener;

    // Refresh reloads the first page; load more continues after the last item in the list
    static void loadByAction(CircleFragment fragment, int action) {
        if (action == fragment.ACTION_REFRESH) {
            // Resetting page first makes the request ask for page 1 with offset 0.
            fragment.page = 1;
            fragment.loadTopics(true, 0L, fragment.mineMode, fragment.page, fragment.listType);
        } else if (action == fragment.ACTION_LOAD_MORE && fragment.adapter.getCount() > 0) {
            // If the adapter is empty, load more does nothing. Otherwise the offset is read from
            // the last row: the lastmodify column in mineMode 0 and postCreateTime in every other
            // mode. For example, in mode 0 with 10 rows, row 9's lastmodify becomes the offset,
            // and page is whatever onSuccess last advanced it to.
            int lastPosition = fragment.adapter.getCount() - 1;
            Cursor item = (Cursor) fragment.adapter.getItem(lastPosition);
            fragment.loadTopics(false,
                    fragment.mineMode == 0 ? item.getLong(item.getColumnIndex("lastmodify"))
                    : item.getLong(item.getColumnIndex("postCreateTime")), fragment.mineMode, fragment.page, fragment.listType);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // CircleCommentLoader delivers once, so this builds the adapter, binds the item click
        // listener and the callback, and starts the first fetch with offset 0.
        adapter = new TopicPostAdapter(getActivity(), fragment, cursor, CircleCommentLoader.COLUMNS, itemLayoutIds, mineMode != 0, topLayout, needRefresh);
        // The view type follows mineMode, the same value that decides whether the adapter gets the
        // mine flag.
        adapter.setViewType(mineMode);
        listView.setOnItemClickListener(adapter);
        adapter.setCallback(itemListener);
        listView.setAdapter(adapter);
        // page is 1 here unless a refresh or an earlier success has already changed it.
        loadTopics(true, 0, mineMode, page, listType);
    }

    public final void setMineMode(int mineMode) {
        // Arguments read in createContentView overwrite this value whenever they are present.
        this.mineMode = mineMode;
    }

    public final void setListType(int listType) {
        // Must be set before createContentView, because the loader type is derived from it there.
        this.listType = listType;
    }

    public final void setRefreshing(boolean refreshing) {
        // Passed unchanged to TopicApi.loadTopicList on every request.
        this.refreshing = refreshing;
    }

    public final void setKeyword(String keyword) {
        // Passed unchanged to TopicApi.loadTopicList on every request.
        this.keyword = keyword;
    }

    public String className = CircleFragment.class.getName();

    private String tagId = "2";

    private int type = 0;
    /**
     * Set by requestRefresh. It is passed to the adapter and to each TopicApi, and in mode 1 it
     * decides whether topLayout is looked up.
     */
    private boolean needRefresh = false;

    public final void requestRefresh() {
        // Only has full effect if called before createContentView, since the topLayout lookup
        // happens there.
        needRefresh = true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uses the type computed in createContentView. onCreateLoader only runs after loadData
        // calls initLoader.
        cursorLoader = new CircleCommentLoader(getActivity().getApplicationContext(), type, null);
        return cursorLoader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's cursor when the loader's data is reset.
        adapter.swapCursor(null);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_circle, null);
        // Matched by unregister in onDestroy. While registered, TopicRefreshEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (null != args) {
            // When arguments exist, they replace the default tagId and any mineMode set through
            // setMineMode. A missing key yields null or 0 respectively.
            tagId = args.getString("tag_id");
            mineMode = args.getInt("ismine");
        }
        // Loader type mapping: mineMode 1 gives 3, 2 gives 6, 3 gives 5 and 4 gives 8. In mode 0,
        // listType TYPE_HOT gives 2. A listType outside 1 to 3, or any other mode, leaves type at
        // 0.
        if (mineMode == 1) {
            type = 3;//minetopictype
        } else if(mineMode == 0) {
            if (listType == TYPE_LATEST) {
                type = 1;
            } else if (listType == TYPE_HOT) {
                type = 2;
            } else if (listType == TYPE_ESSENCE) {
                type = 7;
            }
        } else if (mineMode == 2) {
            type = 6;
        } else if (mineMode == 3) {
            type = 5;
        } else if (mineMode == 4) {
            type = 8;
        }
        itemListener = new ShareDialogCallback(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_main);
        fragment = this;
        // The helper wraps the list view and shows the loading state until the first response
        // arrives.
        stateView = new ListStateHelper<>(listView, getActivity(), 1);
        stateView.setState(ListStateHelper.STATE_LOADING);
        listView.setOnScrollListener(new CircleScrollListener(this));
        listView.setOnRefreshListener(new CircleFragmentRefreshListener(this));
        listView.setOnLastItemVisibleListener(new CircleFragmentLoadListener(this));
        // Both ends are pullable, so the top drives the refresh listener, while the last-item
        // listener handles loading more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode 0 takes EnterCircleActivityNew's root (EnterCircleActivity has none). Mode 1 takes FriendDetailNewActivity's
        // container only if requestRefresh was called first. In all other cases topLayout stays
        // null.
        if (mineMode == 0 && getActivity() instanceof EnterCircleActivityNew) {
            topLayout = ((EnterCircleActivityNew)getActivity()).rootLayout;
        } else {
            if (mineMode == 1) {
                if(needRefresh) {
                    topLayout = ((FriendDetailNewActivity)getActivity()).fragmentContainer;
                }
            }
        }
        return rootView;
    }

    public void onEventMainThread(TopicRefreshEvent refreshEvent) {
        // Only the hot list reacts. It restarts at page 1, always with mineMode 0, and scrolls
        // back to the first row.
        if (listType == TYPE_HOT) {
            page = 1;
            loadTopics(true, 0, 0, page, listType);
            listView.getRefreshableView().setSelection(0);
        }
    }


    @Override
    protected final void loadData() {
        if(getActivity() != null) {
            // Loader id 4 with this fragment as callbacks. initLoader reuses an existing loader
            // with that id rather than creating a new one.
            getLoaderManager().initLoader(4, null, this);
        }
    }

    final void loadTopics(boolean needBottom, long offset, int mineMode, int page, int listType) {
        // Three guards run in order: a detached fragment, no network, and a request already in
        // flight.
        if(getActivity() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
            // Posts CircleFragmentRefreshRunnable on the list view after 100 ms, instead of
            // sending a request.
            listView.postDelayed(new CircleFragmentRefreshRunnable(this), 100);
            return;
        }

        if (loading) {
            return;
        }
        // Stays true until onSuccess or onFailure receives a TopicListModel.
        loading = true;
        // A new TopicApi is created for each request. tagId, type, refreshing and keyword come
        // from fields, and the rest come from the arguments.
        TopicApi topicApi = new TopicApi(getActivity(), needRefresh);
        topicApi.setListener(this);
        topicApi.loadTopicList(tagId, needBottom, offset, mineMode, type, listType, page, refreshing, keyword);
    }

    @Override
    public final void onResumeView() {
        Logger.debug("CircleFragment", "onResumeView() " + System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The adapter is null if the loader never delivered, hence the check.
        if(null != adapter)
            adapter.stopTimer();
        Logger.debug("CircleFragment", "onDestroy() " + System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, using the same class name as the page key.
        MobclickAgent.onPageStart(CircleFragment.class.getName());
        Logger.debug("CircleFragment", "onResume() " + System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CircleFragment.class.getName());
        Logger.debug("CircleFragment", "onPause() " + System.currentTimeMillis());
    }

    /**
     * Compared against the action argument in loadByAction.
     */
    int ACTION_REFRESH = 1;
    int ACTION_LOAD_MORE = 2;

    private boolean loading = false;

    /**
     * One-based. It is reset to 1 by refreshes and reloads, and advanced once per successful
     * TopicListModel.
     */
    int page = 1;

    int mineMode = 0; // 0：不是我的，1：我的
    /**
     * Only the first successful response with a non-null result updates the state view. After
     * that, later pages leave it alone.
     */
    private boolean firstPage = true;

    public final void showEmptyState() {
        // The empty state is set only when the adapter holds exactly one item.
        if(adapter.getCount() == 1) {
            stateView.setState(ListStateHelper.STATE_EMPTY);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        if (result instanceof TopicListModel) {
            listView.onRefreshComplete();
            loading = false;
            TopicListModel model = (TopicListModel) result;
            // Advanced on every success, including a refresh, so a refresh that starts at page 1
            // leaves page at 2 for the next load more.
            page++;
            TopicList topicList = model.result;
            // A null result skips the state update and keeps firstPage true, so the next non-null
            // response is still treated as the first page.
            if (topicList != null && firstPage) {
                if(topicList.topics.size() <= 0) {
                    // The empty-state variant is passed mineMode.
                    stateView.setState(ListStateHelper.STATE_EMPTY, mineMode);
                } else {
                    stateView.setState(ListStateHelper.STATE_CONTENT);
                }
                firstPage = false;
            }
        }
    }

    @Override
    public final void onFailure(Object error) {
        Logger.warn("zt", "onFailed");
        // Only a TopicListModel error ends the pull spinner and clears loading. The error state is
        // shown for any failure.
        if (error instanceof TopicListModel) {
            listView.onRefreshComplete();
            loading = false;
        }
        stateView.setState(ListStateHelper.STATE_ERROR);
    }

    public final void reloadTopics() {
        // Clears the current rows first, then asks for page 1 with offset 0.
        if (null != adapter)
            adapter.clearData();
        page = 1;
        loadTopics(true, 0, mineMode, page, listType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222 is the request code used when launching NewPostActivity in onClick. The result code
        // is not checked, so any return reloads the list.
        if (requestCode == 222) {
            reloadTopics();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_right_button:
            Intent launchIntent = new Intent(getActivity(), NewPostActivity.class);
            // Always sends tag id "2", not the tagId field.
            launchIntent.putExtra("tag_id", "2");
            startActivityForResult(launchIntent, 222);
            break;
        default:
            break;
        }
    }

    public final void scrollToTop() {
        // Does nothing until createContentView has set listView.
        if (listView != null) {
            listView.getRefreshableView().setSelection(0);
        }
    }

}
