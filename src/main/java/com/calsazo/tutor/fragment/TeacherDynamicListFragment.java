/*
 * Lists a teacher's dynamics in a pull-to-refresh list, requesting the first 30 as soon as the
 * view is built, while loadData does nothing. Each loadDynamics call makes a new DynamicApi that
 * reports to this fragment. onSuccess replaces the items while firstLoad is true and appends them
 * otherwise, then shows the empty-state button when nothing is listed. The refresh, scroll and
 * item-click listeners are separate classes given this fragment.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.adapter.DynamicListAdapter;
import com.calsazo.tutor.model.DynamicItem;
import com.calsazo.tutor.model.DynamicMode;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.widget.FrameFragment;

import java.util.ArrayList;

public class TeacherDynamicListFragment extends FrameFragment implements ApiListener {

    private PullToRefreshListView listView;
    DynamicListAdapter adapter;
    /**
     * Number of dynamics asked for in each request.
     */
    private int pageSize = 30;
    private String teacherId;
    private DynamicApi dynamicLoader;
    private View rootView;
    /**
     * While true, a result replaces the listed items rather than being appended to them.
     */
    boolean firstLoad = true;
    TeacherDetailNewActivity activity;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.demand_detail_tab_content, null);
        activity = (TeacherDetailNewActivity) getActivity();
        teacherId = activity.teacherId;
        rootView.findViewById(R.id.header_bar).setVisibility(View.GONE);
        rootView.findViewById(R.id.no_content_layout).setVisibility(View.GONE);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // Starts with an empty list so the list shows no rows until the first result arrives.
        adapter = new DynamicListAdapter(getActivity(), (byte) 0);
        adapter.setItems(new ArrayList<DynamicItem>());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new DynamicRefreshListener(this));
        listView.setOnScrollListener(new DynamicScrollListener(this));
        listView.setOnItemClickListener(new DynamicItemClickListener(this));

        // The first request goes out with no start id.
        loadDynamics(null);

        return rootView;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onResumeView() {
    }

    void loadDynamics(String startId) {
        // A new loader is built on every call, so each request reports through its own DynamicApi
        // instance.
        dynamicLoader = new DynamicApi(activity, 1);
        dynamicLoader.setListener(this);
        dynamicLoader.loadTeacherDynamics(pageSize, teacherId, startId);
    }

    @Override
    public final void onSuccess(Object resultObj) {
        // The pull gesture is released before the result is examined, whatever its type.
        listView.onRefreshComplete();
        if (resultObj instanceof DynamicMode) {
            DynamicMode dynamicMode = (DynamicMode) resultObj;
            if (firstLoad || adapter == null) {
                adapter.setItems(dynamicMode.getDynamicList());
            } else {
                // Appending reuses the adapter's own list: 30 listed plus 30 returned gives 60
                // rows.
                ArrayList<DynamicItem> items = adapter.getItems();
                items.addAll(dynamicMode.getDynamicList());
                adapter.setItems(items);
            }
            adapter.notifyDataSetChanged();
            // An empty list after the update shows the no-content layout with its message button
            // wired to DynamicEmptyClickListener, and hides the progress bar and the error button.
            if (adapter != null && (adapter.getItems() == null || adapter.getItems().size() == 0)) {
                rootView.findViewById(R.id.no_content_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                ((Button) rootView.findViewById(R.id.no_content_btn)).setText("该老师还没有动态哦");
                ((Button) rootView.findViewById(R.id.no_content_btn)).setOnClickListener(new DynamicEmptyClickListener(this));
                ((Button) rootView.findViewById(R.id.error_btn)).setVisibility(View.GONE);
            }
        }
        // The loading view is hidden after every success, whatever the result type; onFailure does
        // the same and also ends the refresh.
        rootView.findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(Object data) {
        rootView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        listView.onRefreshComplete();
    }
}
