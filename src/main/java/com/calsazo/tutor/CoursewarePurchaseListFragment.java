/*
 * A pull-to-refresh list whose rows each open the courseware detail screen. It starts with a
 * LoadingStateAdapter and swaps in an EvaluateListAdapter when onSuccess receives an EvaluateList.
 * PurchaseListLoadListener handles pulls from either end.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.adapter.EvaluateListAdapter;
import com.calsazo.tutor.adapter.LoadingStateAdapter;
import com.calsazo.tutor.model.EvaluateList;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.FrameFragment;

/**
 * Shows a LoadingStateAdapter until an EvaluateList arrives, then switches to an EvaluateListAdapter.
 */
public class CoursewarePurchaseListFragment extends FrameFragment implements AdapterView.OnItemClickListener, ApiListener {
    private PullToRefreshListView listView;
    private EvaluateListAdapter evaluateAdapter;
    private LoadingStateAdapter loadingAdapter;
    /**
     * Only ever holds 1 in this class, so every EvaluateList result builds a new adapter.
     */
    private int page = 1;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exercisehome, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_purchase);
        // Both ends are pullable, and both go to the single refresh listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        loadingAdapter = new LoadingStateAdapter(getActivity());
        listView.setAdapter(loadingAdapter);

        listView.setOnItemClickListener(this);

        listView.setOnRefreshListener(new PurchaseListLoadListener(this));

        return rootView;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = getActivity();
        // The tapped position is not used. Every row opens the same detail activity with no
        // extras, sliding up.
        activity.startActivity(new Intent(getActivity(), CoursewareDetailActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public final void onSuccess(Object result) {
        // The pull spinner is stopped for any result type, before the type is checked.
        listView.onRefreshComplete();
        if (result instanceof EvaluateList) {
            EvaluateList l = (EvaluateList) result;
            if (1 == page) {
                evaluateAdapter = new EvaluateListAdapter(getActivity(), l.result);
                listView.setAdapter(evaluateAdapter);
            }
        }
    }

    @Override
    public final void onFailure(Object error) {
    }
}
