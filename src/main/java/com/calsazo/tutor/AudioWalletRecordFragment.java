/*
 * Shows one kind of wallet record, recharge or consumption, as an expandable pull-to-refresh list.
 * Groups are AudioWalletItem rows and children are detail rows, stored per group position in
 * detailsByGroup. The adapter is given the items list and the map once, so onSuccess changes them
 * in place and then calls notifyDataSetChanged. loadData creates a WalletRecordRequest with this
 * fragment as listener and asks for the first load. Replies are either a page of records or the
 * details of one group, and a failure switches the helper to its error state.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.WalletRecordAdapter;
import com.calsazo.tutor.model.AudioWalletDetailModel;
import com.calsazo.tutor.model.AudioWalletModel;
import com.calsazo.tutor.model.AudioWalletModel.AudioWalletDetailItem;
import com.calsazo.tutor.model.AudioWalletModel.AudioWalletItem;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.WalletRecordRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioWalletRecordFragment extends FrameFragment implements View.OnClickListener, ApiListener {

    ListStateHelper<PullToRefreshExpandableListView> pullHelper;
    private View mRootView;

    AudioWalletRecordFragment self = null;
    int loadedCount = 0;
    int pageNo = 1;
    private int totalCount = 0;
    PullToRefreshExpandableListView pullListView;
    ExpandableListView expandableList;
    WalletRecordAdapter walletAdapter;
    private ArrayList<AudioWalletItem> items = new ArrayList<>();
    HashMap<Integer, ArrayList<AudioWalletDetailItem>> detailsByGroup = new HashMap<>();
    private WalletRecordRequest walletRequest;
    AudioWalletFragment parentFragment;

    /**
     * The framework re-creates fragments through this constructor, which leaves pageNo at 1 and
     * parentFragment null.
     */
    public AudioWalletRecordFragment() {
    }

    public AudioWalletRecordFragment(boolean isRecharge, AudioWalletFragment parentFragment) {
        // pageNo holds 1 for recharge and 2 for consumption, and it is sent unchanged as the
        // pageNo argument of every request; the page a reply belongs to is read from list.pageno
        // instead.
        this.pageNo = isRecharge ? 1 : 2;
        this.parentFragment = parentFragment;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        self = this;
        mRootView = inflater.inflate(R.layout.frag_wallet_record, null);
        pullListView = (PullToRefreshExpandableListView) mRootView.findViewById(R.id.list_wallet);
        pullListView.setOnRefreshListener(new AudioWalletPullListener(this));
        walletAdapter = new WalletRecordAdapter(getActivity());
        expandableList = pullListView.getRefreshableView();
        expandableList.setOnGroupExpandListener(new AudioWalletGroupExpandListener(this));
        expandableList.setOnGroupCollapseListener(new AudioWalletGroupCollapseListener(this));

        // The adapter keeps these same collections, which is why onSuccess clears and fills them
        // rather than replacing them.
        walletAdapter.setItems(items);
        walletAdapter.setDetails(detailsByGroup);
        expandableList.setAdapter(walletAdapter);
        // 加载样式
        pullHelper = new ListStateHelper<>(pullListView, getActivity(), ListStateHelper.TYPE_WALLET_RECORD);
        // The list stays in loading state until a reply or an offline check changes it.
        pullHelper.setState(ListStateHelper.STATE_LOADING);

        return mRootView;
    }

    @Override
    protected final void loadData() {
        walletRequest = new WalletRecordRequest(getActivity());
        walletRequest.setListener(this);
        loadPage(false, 1);
    }

    @Override
    public final void onResumeView() {
    }

    public final void loadPage(Boolean isRefresh, int more) {
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // When offline, no request is made; AudioWalletErrorRunnable is posted to the UI
                // thread instead.
                walletRequest.loadRecords(isRefresh, pageNo, more);
            } else {
                getActivity().runOnUiThread(new AudioWalletErrorRunnable(this));
            }
        }
    }

    public final void loadDetail(Boolean isRefresh, long groupId, int more) {
        if (getActivity() != null) {
            // Unlike loadPage, there is no network check here; failures come back through
            // onFailure.
            walletRequest.loadRecordDetail(isRefresh, pageNo, groupId, more);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onSuccess(Object response) {
        if (response != null) {
            if (response instanceof AudioWalletModel) {
                AudioWalletModel model = (AudioWalletModel) response;
                AudioWalletModel.AudioWalletList list = model.result.list;
                if (list != null) {
                    //如果当前加载的是第一页
                    if (1 == list.pageno) {
                        // Only the first page sets totalCount; a total of 0 shows the empty state
                        // and returns before items are touched.
                        totalCount = list.totalcount;
                        if (totalCount == 0) {
                            pullHelper.setState(ListStateHelper.STATE_EMPTY);
                            return;
                        }
                    }
                    ArrayList<AudioWalletItem> walletItems = list.data;
                    // An empty page returns without notifying the adapter, so the list keeps what
                    // it showed before.
                    if (walletItems == null || walletItems.size() == 0) {
                        return;
                    }
                    //第一页刷新
                    if (1 == list.pageno) {
                        items.clear();
                        detailsByGroup.clear();
                        loadedCount = 0;
                    }
                    // For example, a first page of 10 gives 10 and a following page of 10 gives
                    // 20, since page 1 resets the count to 0 first.
                    loadedCount = loadedCount + walletItems.size();
                    for (AudioWalletItem item : walletItems) {
                        items.add(item);
                        ArrayList<AudioWalletDetailItem> details = new ArrayList<>();
                        // The key is the item's index in items: after 10 items, the 11th gets key
                        // 10. A list is created even when item.detail is null, so every group has
                        // an entry.
                        detailsByGroup.put(items.size() - 1, details);
                        if (item.detail != null) {
                            for (AudioWalletDetailItem detail : item.detail) {
                                details.add(detail);
                            }
                        }
                    }
                    walletAdapter.notifyDataSetChanged();

                    // 更新Fragment
                    if (1 == list.pageno) {
                        // Uses model.result.count, not list.totalcount, and hides the field of the
                        // same name; post defers the task to the list's UI thread queue.
                        int totalCount = model.result.count;
                        expandableList.post(new FragmentRefreshTask(this, totalCount));
                    }
                }
            } else if (response instanceof AudioWalletDetailModel) {
                AudioWalletDetailModel model = (AudioWalletDetailModel) response;
                if (model.result != null) {
                    // The reply's groupPosition selects the list made in the page branch, whose
                    // contents are replaced.
                    ArrayList<AudioWalletDetailItem> details = detailsByGroup.get(model.groupPosition);
                    details.clear();
                    for (AudioWalletDetailItem detail : model.result) {
                        details.add(detail);
                    }
                    walletAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onFailure(Object response) {
        // Resets the count so the next load starts over, and shows the error state.
        loadedCount = 0;
        pullHelper.setState(ListStateHelper.STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
