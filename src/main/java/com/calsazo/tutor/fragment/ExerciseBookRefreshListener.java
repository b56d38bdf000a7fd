package com.calsazo.tutor.fragment;

import android.widget.Toast;

import com.calsazo.check.NetworkUtils;

final class ExerciseBookRefreshListener implements com.handmark.pulltorefresh.library.l {
    final ExerciseBookFragment fragment;

    ExerciseBookRefreshListener(ExerciseBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // With no network, only a task delayed by 100 ms is posted, instead of loading.
        if (!NetworkUtils.isConnected(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            fragment.listView.postDelayed(new ExerciseBookStopRefreshTask(this), 100);
        } else if (!fragment.isLoading) {
            fragment.isLoading = true;
            fragment.page = 1;
            fragment.loadPage(fragment.page);
        }
    }

    @Override
    public final void b() {
        if (!NetworkUtils.isConnected(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            fragment.listView.postDelayed(new ExerciseBookStopLoadTask(this), 100);
        } else if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            if (!fragment.isLoading) {
                fragment.isLoading = true;
                fragment.page = 1;
                fragment.loadPage(fragment.page);
            }
        } else if (!fragment.isLoading) {
            fragment.isLoading = true;
            fragment.loadPage(fragment.page);
        }
    }
}
