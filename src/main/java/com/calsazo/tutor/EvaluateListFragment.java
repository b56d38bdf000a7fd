/*
 * Loads a comment list through CourseWareApi into a pull-to-refresh list and serves as the
 * request's listener. loadData and a pull in either direction send the same fixed arguments, each
 * time through a new loader. page stays 1 in this class, so every successful load builds a new
 * adapter that replaces the list. A failure stops the refresh indicator and shows a toast while
 * the fragment is attached.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.adapter.EvaluateListAdapter;
import com.calsazo.tutor.model.EvaluateList;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CourseWareApi;
import com.calsazo.tutor.widget.FrameFragment;

public class EvaluateListFragment extends FrameFragment implements ApiListener {
    private PullToRefreshListView listView;
    private int page = 1;
    private CourseWareApi listLoader;
    private EvaluateListAdapter adapter;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evaluate_tabs, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.info_list);
        // BOTH enables pull-down and pull-up, and both go to the same listener, so either gesture
        // reloads the same first page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        listLoader = new CourseWareApi(getActivity());
                        listLoader.setListener(EvaluateListFragment.this);
                        listLoader.loadCommentList("1", "1427731200012", "10");
                    }
                });
        return view;
    }

    @Override
    protected final void loadData() {
        page = 1;
        listLoader = new CourseWareApi(getActivity());
        listLoader.setListener(this);
        listLoader.loadCommentList("1", "1427731200012", "10");
    }

    @Override
    public final void onResumeView() {

    }

    @Override
    public final void onSuccess(Object data) {
        // The refresh indicator is stopped first, so it ends even when the data is unusable.
        listView.onRefreshComplete();
        // A null response or any type other than EvaluateList is ignored, leaving the current
        // adapter in place.
        if (data != null && data instanceof EvaluateList) {
            EvaluateList evaluateList = (EvaluateList) data;
            if (1 == page) {
                adapter = new EvaluateListAdapter(getActivity(), evaluateList.result);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public final void onFailure(Object data) {
        listView.onRefreshComplete();
        // getActivity is null once the fragment is detached, and a toast needs a Context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
