/*
 * Shows a teacher ranking in a pull-to-refresh list that can be pulled from either end. `loadData`
 * requests the first page, and `loadRanking` sends each request with results routed to `onSuccess`
 * or `onFailure`. The first non-empty result creates the adapter, which also handles item clicks.
 * Later results either replace the teachers already shown or are appended to them.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.TeacherRankAdapter;
import com.calsazo.tutor.model.RecommendTeachers;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;

public class TeacherRankFragement extends FrameFragment implements ApiListener {
    PullToRefreshListView listView;
    TeacherRankAdapter adapter = null;
    /**
     * Cleared on every response, success or failure.
     */
    boolean loading = false;

    private ListStateHelper refreshHelper;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_payment_history, null);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);

        listView.setOnRefreshListener(new TeacherRankRefreshListener(this));
        // `BOTH` lets the list be pulled from the top and from the bottom; each pull is handed to
        // `TeacherRankRefreshListener`.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshHelper = new ListStateHelper(listView, getActivity(), ListStateHelper.TYPE_TEACHER_RANK);
        refreshHelper.setState(ListStateHelper.STATE_LOADING);

        return rootView;
    }

    @Override
    protected final void loadData() {
        // Initial load: refresh set to true, with rid 0.
        loadRanking(true, 0);
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    public final void onSuccess(Object model) {
        loading = false;

        listView.onRefreshComplete();

        if(model instanceof RecommendTeachers) {
            RecommendTeachers recommendTeachers = (RecommendTeachers) model;

            // An empty or missing result only shows the content state; rows already in the adapter
            // stay as they were.
            if(recommendTeachers.result == null || recommendTeachers.result.size() == 0) {

                refreshHelper.setState(ListStateHelper.STATE_CONTENT);

                if(adapter != null && adapter.getCount() > 0) {

                }
                return;
            }

            // The adapter is cast both to `ListAdapter` and to the item-click listener, so it
            // serves as the list's data source and click handler.
            if(adapter == null) {
                adapter = new TeacherRankAdapter(getActivity(), recommendTeachers);
                listView.setAdapter((ListAdapter) adapter);
                listView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);
            } else {
                // When `isUpdate` is set, existing teachers are cleared first and the list is
                // replaced; otherwise the new ones are appended after the current rows.
                if(recommendTeachers.isUpdate) {
                    adapter.clearTeachers();
                }

                adapter.getTeachers().result.addAll(recommendTeachers.result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFailure(Object model) {
        loading = false;

        listView.onRefreshComplete();

        refreshHelper.setState(ListStateHelper.STATE_ERROR);
    }

    /**
     * Each call sends a new request; `refresh` and `rid` are passed through unchanged.
     */
    public final void loadRanking(boolean refresh, int rid) {
        TeacherRequest request = new TeacherRequest(getActivity());
        request.setListener(this);
        request.loadTeacherRanking(refresh, rid);
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's teacher list when the fragment is destroyed.
        if(adapter != null){
            adapter.clearTeachers();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
