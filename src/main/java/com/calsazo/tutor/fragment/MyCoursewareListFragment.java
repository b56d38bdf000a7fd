/*
 * Shows a pull-to-refresh list whose pulls send no requests: pull-down only resets page and both
 * pulls close their indicator. Any row click opens CoursewareDetailActivity with a fade
 * transition. onSuccess closes the indicator and, for an EvaluateList while page is 1, installs a
 * new adapter.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.CoursewareDetailActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.CourseWareAdapter;
import com.calsazo.tutor.adapter.EvaluateListAdapter;
import com.calsazo.tutor.model.EvaluateList;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.FrameFragment;

/**
 * The list starts with an empty CourseWareAdapter. A page-1 result replaces it with
 * EvaluateListAdapter.
 */
public class MyCoursewareListFragment extends FrameFragment implements AdapterView.OnItemClickListener, ApiListener {
    private PullToRefreshListView listView;
    private EvaluateListAdapter evaluateAdapter;
    private CourseWareAdapter coursewareAdapter;
    /**
     * Only ever assigned 1, both here and on pull-down.
     */
    private int page = 1;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_courseware_fragment, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.my_courseware_listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        coursewareAdapter = new CourseWareAdapter(getActivity());
        listView.setAdapter(coursewareAdapter);
        // This fragment handles row clicks through onItemClick.
        listView.setOnItemClickListener(this);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without network the header is closed at once. With network the page counter is
                // reset, and as this list loads nothing, the header is closed as well.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    page = 1;
                    refreshView.onRefreshComplete();
                } else {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    refreshView.onRefreshComplete();
                } else {
                    // Nothing is loaded with network either, so the footer is closed as well.
                    refreshView.onRefreshComplete();
                }
            }

        });

        return view;
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public final void onResumeView() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is not used, so every row opens the same detail screen with no
        // extras.
        Activity activity = getActivity();
        Intent intent = new Intent(getActivity(), CoursewareDetailActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onSuccess(Object data) {
        // Closes any open header or footer before the result is examined.
        listView.onRefreshComplete();
        if (data instanceof EvaluateList) {
            EvaluateList result = (EvaluateList) data;
            // Since page only ever holds 1, every EvaluateList result replaces the adapter with a
            // new one.
            if (1 == page) {
                evaluateAdapter = new EvaluateListAdapter(getActivity(), result.result);
                listView.setAdapter(evaluateAdapter);
            }
        }
    }

    /**
     * Failures leave the list and indicators as they are.
     */
    @Override
    public final void onFailure(Object data) {

    }
}
