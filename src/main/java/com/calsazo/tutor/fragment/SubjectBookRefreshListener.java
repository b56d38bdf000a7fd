/*
 * Handles pull-down and pull-up on the subject book list. Pull-down always restarts at page 1,
 * while pull-up requests owner.pageNo unless the list is empty. Both read and set the same
 * isPageLoading flag as SubjectBookLoadMoreListener, so a pull is ignored while that flag is true.
 * Offline, both skip the request, show a toast and set the error state.
 */
package com.calsazo.tutor.fragment;

import android.widget.Toast;

import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.util.ListStateHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听器
 *
 */
final class SubjectBookRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MySubjectBookFragement owner;

    SubjectBookRefreshListener(MySubjectBookFragement fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if(!NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            Toast.makeText( owner.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            // The offline spinner is stopped 100 ms later by RetryRefreshRunnable, not at once.
            owner.listView.postDelayed(new RetryRefreshRunnable(this), 100);
            owner.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else {
            // pageNo is reset to 1 only when a request is actually made; a pull during a load
            // changes nothing.
            if(!owner.isPageLoading) {
                owner.isPageLoading = true;
                owner.pageNo = 1;
                owner.requestPage(false, owner.pageNo);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(!NetworkUtils.isNetworkAvailable(owner.getActivity())) {
            Toast.makeText(owner.getActivity(), "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            // Offline pull-up works the same way, with RetryLoadRunnable ending the spinner after
            // 100 ms.
            owner.listView.postDelayed(new RetryLoadRunnable(this), 100);
            owner.listHelper.setState(ListStateHelper.STATE_ERROR);
        } else {
            // Only an absent or empty adapter starts again from page 1; a list that already has rows
            // requests the next page, owner.pageNo.
            if(owner.adapter == null || owner.adapter.getCount() == 0) {
                if(!owner.isPageLoading) {
                    owner.isPageLoading = true;
                    owner.pageNo = 1;
                    owner.requestPage(false, owner.pageNo);
                }
            } else if(!owner.isPageLoading) {
                owner.isPageLoading = true;
                // Example: with rows shown and pageNo 3, this requests page 3, whereas a pull-down
                // would request page 1.
                owner.requestPage(false, owner.pageNo);
            }
        }
    }

}
