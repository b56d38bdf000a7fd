/*
 * Shows rows from a VipCursorLoader cursor and requests VIP history from the server. loadData
 * registers a VipContentObserver on VipTable.Columns.VIPURL and starts the loader. onLoadFinished
 * wraps the cursor in a VipCursorAdapter, gives that adapter to the observer and requests the
 * first history page. Server results only set the list state, and the observer is unregistered in
 * onDestroy.
 */
package com.calsazo.tutor.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.R;
import com.calsazo.tutor.data.VipContentObserver;
import com.calsazo.tutor.data.VipCursorAdapter;
import com.calsazo.tutor.data.VipCursorLoader;
import com.calsazo.tutor.model.VipHistoryModel;
import com.calsazo.tutor.model.VipTable;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.VipHistoryRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;

public class VipFragment extends FrameFragment implements LoaderCallbacks, View.OnClickListener, ApiListener {

  private View rootView;
  PullToRefreshListView listView;
  private VipContentObserver vipObserver;
  private VipCursorLoader vipLoader;
  VipCursorAdapter vipAdapter;
  private int[] itemIds;
  private static final int LOADER_ID = 13;
  private ListStateHelper listHelper;

  public VipFragment() {
    // No row view ids are passed to VipCursorAdapter.
    itemIds = new int[0];
  }

  final String[] labels = new String[2];

  @Override public void onLoadFinished(Loader loader, Object data) {
    final Cursor cursor = (Cursor) data;
    cursor.getCount();
    vipAdapter = new VipCursorAdapter(this.getActivity(), cursor, VipCursorLoader.PROJECTION, this.itemIds);
    listView.setAdapter(vipAdapter);
    // vipObserver is created in loadData before initLoader, so it already exists when a cursor
    // arrives here.
    vipObserver.setAdapter(vipAdapter);
    // Requests the first page of 10 without refresh; the offline check below can set the error
    // state right after the request is sent.
    requestHistory(false, 10, 1);
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      listHelper.setState(ListStateHelper.STATE_ERROR);
    } else {
      vipAdapter.getCount();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_vip, null);
    listView = (PullToRefreshListView) rootView.findViewById(R.id.vip_history_listView);
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    // Pull gestures in both directions go to VipRefreshListener.
    listView.setOnRefreshListener(new VipRefreshListener(this));
    listHelper = new ListStateHelper(listView, this.getActivity(), ListStateHelper.MODE_VIP);
    listHelper.setState(ListStateHelper.STATE_CONTENT);
    return rootView;
  }

  @Override protected final void loadData() {
    vipObserver = new VipContentObserver(this.getActivity());
    // Registered for descendant notifications on the application context's resolver, the same
    // resolver that onDestroy unregisters from.
    this.getActivity().getApplicationContext().getContentResolver().registerContentObserver(
        VipTable.Columns.VIPURL, true, vipObserver);
    getLoaderManager().initLoader(LOADER_ID, null, this);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
    vipLoader = new VipCursorLoader(this.getActivity());
    return vipLoader;
  }

  @Override
  public void onLoaderReset(Loader loader) {
    // Detaches the old cursor from the adapter when the loader resets.
    vipAdapter.swapCursor(null);
  }

  @Override public final void onResumeView() {
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    // The null check covers a fragment whose loadData never ran.
    if (vipObserver != null) {
      this.getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(vipObserver);
      vipObserver = null;
    }
    super.onDestroy();
  }

  @Override public void onClick(View v) {
  }

  /**
   * Does nothing when the fragment is detached, because the request needs an activity.
   */
  public final void requestHistory(Boolean refresh, int num, int pageNo) {
    if (this.getActivity()!=null){
      VipHistoryRequest vipHistoryRequest = new VipHistoryRequest(this.getActivity());
      vipHistoryRequest.setListener(this);
      vipHistoryRequest.loadHistory(refresh, num, pageNo);
    }
  }

  @Override public final void onSuccess(Object result) {
    // Content is set first so that any other success leaves the list visible; a zero totalcount
    // then switches to the empty state.
    listHelper.setState(ListStateHelper.STATE_CONTENT);
    if (result != null && result instanceof VipHistoryModel) {
      VipHistoryModel model = (VipHistoryModel) result;
      if (model != null && model.result.totalcount == 0) {
        listHelper.setState(ListStateHelper.STATE_EMPTY);
      }
    }
  }

  @Override public final void onFailure(Object reason) {
    listHelper.setState(ListStateHelper.STATE_ERROR);
  }
}
