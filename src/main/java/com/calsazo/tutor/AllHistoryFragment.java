/*
 * Shows the user's question history as a pull-to-refresh list backed by a cursor loader. loadData
 * registers a HistoryObserver on the problem content URI and starts loader 3. Each onLoadFinished
 * builds a new CursorListAdapter, hands it and a reload listener to the observer, updates the
 * empty and error views, and reports the row count to countListener. Network loads go from
 * loadByType through loadHistory to a fresh QuestionApi whose results go to a
 * HistoryRequestListener. Manage mode lives in editMode and is pushed into each new adapter; while
 * it is on, pull-down refresh, empty-state changes and count reports are held back.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.CursorListAdapter;
import com.calsazo.tutor.data.DataChangeListener;
import com.calsazo.tutor.data.HistoryLoader;
import com.calsazo.tutor.data.HistoryObserver;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.QuestionApi;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class AllHistoryFragment extends FrameFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Type codes accepted by loadByType: 1 refreshes from the start, 2 loads the rows after the
     * last one shown.
     */
    static int refreshType = 1;
    static int loadMoreType = 2;
    PullToRefreshListView listView;

    CursorListAdapter adapter;
    ApiListener countListener;
    /**
     * View ids handed to CursorListAdapter together with HistoryLoader.COLUMNS when each adapter
     * is built.
     */
    int[] viewIds = new int[]{R.id.true_image, R.id.viewAnswer, R.id.status_icon, R.id.problem_item};

    private HistoryLoader historyLoader;
    private DataChangeListener dataListener;
    private HistoryObserver contentObserver;
    private QuestionApi historyTask;

    private ImageView footerIcon;
    private View footerView;

    private ListStateHelper<PullToRefreshListView> stateHelper;
    private RelativeLayout emptyLayout;
    private ImageView cameraButton;
    private ImageView networkErrorIcon;

    public final int requestCodeOne = 1023;
    public final int requestCodeTwo = 1024;

    private int pageSize = 9;

    /**
     * Kept here as well as in the adapter, because onLoadFinished builds a new adapter on each
     * load and must copy the mode into it.
     */
    Boolean editMode = false; // edit (manage) mode flag

    // Refreshes the list, or loads the items after the last shown one
    static void loadByType(AllHistoryFragment fragment, int type) {
        // Stays null for a refresh and for a load-more on an empty list, so the request then has
        // no anchor row.
        String lastId = null;
        if (type == refreshType) {
            fragment.loadHistory(true, null);
        } else if (type == loadMoreType) {
            // With 10 rows, count drops to 9, the row at index 9 (the last) is read, and its "id"
            // column becomes lastId. A type other than 1 or 2 does nothing.
            int count = fragment.adapter.getCount();
            if (count > 0) {
                count--;
                Cursor item = (Cursor) fragment.adapter.getItem(count);
                lastId = item.getString(item.getColumnIndex("id"));
            }
            fragment.loadHistory(false, lastId);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A new adapter is built for every cursor delivered, so the mode flag is reapplied before
        // the list shows it.
        adapter = new CursorListAdapter(getActivity(), cursor, HistoryLoader.COLUMNS, viewIds);
        adapter.setEditMode(editMode);
        listView.setAdapter(adapter);
        // The observer is given the adapter that is current now, replacing the one from the
        // previous load.
        contentObserver.setAdapter(adapter);

        dataListener = new AllHistoryReloadListener(this);
        contentObserver.setDataChangeListener(dataListener);
        updateEmptyState();
        // Runs after the adapter is set, because notifyCount reads its count.
        notifyCount();
    }

    public final void setCountListener(ApiListener listener) {
        this.countListener = listener;
    }

    /**
     * -1 means no load has finished yet, which differs from a loaded but empty list (0);
     * updateEmptyState treats both as empty.
     */
    private int getItemCount() {
        return adapter != null ? adapter.getCount() : -1;
    }

    /**
     * In manage mode only pull-from-end is enabled, so a pull-down refresh can't start while rows
     * are being selected; BOTH comes back afterwards. adapter must already be set by onLoadFinished.
     */
    public final void setEditMode(Boolean enable) {
        if (enable) {
            if (listView != null) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else {
            if (listView != null) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        editMode = enable;
        adapter.setEditMode(enable);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Built on the application context, so the loader keeps no reference to the activity.
        historyLoader = new HistoryLoader(getActivity().getApplicationContext());
        return historyLoader;
    }

    /**
     * Does nothing in manage mode, so the screen never leaves it for the empty page. With no rows,
     * offline shows helper state 1 and online shows the empty layout. With rows, going offline
     * only shows a toast.
     */
    protected final void updateEmptyState() {
        if (!editMode) {
            // Both "no adapter yet" (-1) and "no rows" (0) count as empty.
            if (getItemCount() == 0 || getItemCount() == -1) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    stateHelper.setState(ListStateHelper.STATE_ERROR);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    networkErrorIcon.setVisibility(View.GONE);
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ViewUtils.showToast((Context) getActivity(), "没有网络了，检查一下吧！");
                }
                emptyLayout.setVisibility(View.GONE);
                networkErrorIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor so it stops reading the data the loader is releasing.
        adapter.swapCursor(null);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.content_ques_container, null);
        emptyLayout = (RelativeLayout) root.findViewById(R.id.empty_layout);
        listView = (PullToRefreshListView) root.findViewById(R.id.list_question);

        ListView listChild = listView.getRefreshableView();
        listChild.setVerticalScrollBarEnabled(true);

        // The footer view and its icon are set up here; the icon gets this fragment as its click
        // listener.
        footerView = getLayoutInflater(savedInstanceState).inflate(R.layout.list_load_footer_item, null);
        footerIcon = (ImageView) footerView.findViewById(R.id.circle);

        cameraButton = (ImageView) root.findViewById(R.id.camera_button);
        networkErrorIcon = (ImageView) root.findViewById(R.id.iv_error_layout);
        networkErrorIcon.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        footerIcon.setOnClickListener(this);
        // BOTH allows pull-down refresh and pull-up load; setEditMode narrows this to
        // PULL_FROM_END while managing.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new AllHistoryRefreshListener(this));
        // The helper wraps the list and switches it between its loading, empty and error states.
        stateHelper = new ListStateHelper<>(listView, getActivity(), ListStateHelper.TYPE_HISTORY);

        return root;
    }

    @Override
    protected final void loadData() {
        contentObserver = new HistoryObserver(getActivity());
        // notifyForDescendants is true, so changes to any URI under Problem.Columns.URI also reach
        // the observer.
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(Problem.Columns.URI, true, contentObserver);
        // initLoader reuses a loader already registered under id 3, or calls onCreateLoader to
        // make one.
        getLoaderManager().initLoader(3, null, this);
    }

    private void loadHistory(boolean isRefresh, String lastId) {
        // Skipped once the fragment has no activity, since QuestionApi is built from it; each call
        // makes a new request object.
        if (getActivity() != null) {
            historyTask = new QuestionApi(getActivity());
            historyTask.setListener(new HistoryRequestListener(this));
            historyTask.loadQuestionList(isRefresh, lastId);
        }
    }

    @Override
    public final void onResumeView() {

    }

    /**
     * The count is reported only outside manage mode, where it shows or hides the manage button.
     */
    protected final void notifyCount() {
        if (!editMode) {
            // The boxed count goes to the listener's onSuccess, which is how the owner learns
            // whether any rows exist.
            Integer count = adapter.getCount();
            if (countListener != null) {
                countListener.onSuccess(count);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, using the class name as the page key.
        MobclickAgent.onPageEnd(AllHistoryFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // Unregisters before super.onDestroy; when the activity is already gone, this step is
            // skipped.
            getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AllHistoryFragment.class.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error icon and the camera button both open the camera. Nothing happens when the
            // tap repeats a recent one or HomeActivity has no instance.
            case R.id.iv_error_layout:
            case R.id.camera_button:
                if (!LoginUtil.isFastDoubleClick() && HomeActivity.getInstance() != null) {
                    // The same event name goes to both analytics agents before the camera opens.
                    MobclickAgent.onEvent(HomeActivity.getInstance(), "Sub_Cam_Open");
                    TCAgent.onEvent(HomeActivity.getInstance(), "Sub_Cam_Open");
                    LoginUtil.openCamera(HomeActivity.getInstance());
                }
                break;
        }
    }

    /**
     * Only toggles the error icon's visibility; the list and the empty layout are left as they
     * are.
     */
    public final void setBrowseMode(Boolean enable) {
        if (enable) {
            networkErrorIcon.setVisibility(View.VISIBLE);
        } else {
            networkErrorIcon.setVisibility(View.GONE);
        }
    }
}
