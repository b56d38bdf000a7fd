/*
 * Shows one category of messages (chosen by setMessageType) in a pull-to-refresh list backed by a
 * local cursor and refreshed from the server. loadData creates the notification manager and a
 * content observer, then starts loader 10. When the cursor arrives, onLoadFinished builds an
 * AnswerListAdapter, hands it to the observer and sends the first MessageListRequest. Pull-down
 * and pull-up send further requests through loadMessages. onSuccess or onFailure then sets the
 * list state and clears the unread counters for that category. createContentView must run before
 * any callback, because the callbacks use listView and listStatus.
 */
package com.calsazo.tutor.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.AnswerListAdapter;
import com.calsazo.tutor.data.MessageCursorLoader;
import com.calsazo.tutor.data.MessageObserver;
import com.calsazo.tutor.model.MessageListModel;
import com.calsazo.tutor.model.MessageListTable;
import com.calsazo.tutor.model.MessageTable;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.MessageListRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.xmpp.PushService;

public class MessageListFragment extends FrameFragment implements LoaderManager.LoaderCallbacks<Cursor>, ApiListener {
    private final int pageSize = 10;
    AnswerListAdapter adapter;
    /**
     * Selects the category for both the adapter mode and the request; onSuccess knows 1, 2 and 3,
     * and any other value loads without clearing a counter.
     */
    int messageType;
    int[] viewIds = new int[]{
            R.id.item_checkbox,
            R.id.item_header,
            R.id.item_title,
            R.id.item_desc,
            R.id.msg_list_date
    };
    PullToRefreshListView listView = null;
    boolean isLoading = false;
    ListStateHelper listStatus;
    private NotificationManager notificationManager;
    private MessageObserver messageObserver;
    String[] keywords = new String[]{"Good", "Day"};

    // ================================================================================
    //
    //  Override
    //
    // ================================================================================

    public final void setMessageType(int type) {
        // Must be set before the first cursor arrives, because onLoadFinished reads it both for
        // the adapter mode and for the first request.
        this.messageType = type;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, so any id would get the same loader; only id 10 is started,
        // in loadData.
        return new MessageCursorLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A new adapter is built on every cursor delivery rather than swapping the cursor, so the
        // list, click listener and observer are re-bound each time. Each delivery also sends a
        // network request.
        adapter = new AnswerListAdapter(getActivity(), cursor,
                MessageCursorLoader.COLUMNS, viewIds);
        adapter.setMode(messageType);

        listView.setAdapter(adapter);
        // The cast throws ClassCastException unless AnswerListAdapter implements
        // AdapterView.OnItemClickListener.
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) adapter);

        // messageObserver is created in loadData before initLoader, so it already exists when this
        // first runs.
        messageObserver.setAdapter(adapter);
        // First server fetch: isRefresh false, time 0, and showDialog true, so loadMessages also
        // clears the adapter's content ids.
        loadMessages(false, messageType, 0L, true);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pulltorefresh_list, null);

        listView = (PullToRefreshListView) view
                .findViewById(R.id.base_refresh_listview);
        listStatus = new ListStateHelper<PullToRefreshListView>(listView, getActivity(), ListStateHelper.TYPE_MESSAGE);
        // Loading stays shown until onSuccess or onFailure replaces it.
        listStatus.setState(ListStateHelper.STATE_LOADING);

        // Shared by both pull callbacks. Slot 0 holds the time of the latest pull, or 0 after a
        // pull without network. Slot 1 holds the send time read from the last row on pull-up.
        final Long[] time = new Long[2];
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    listStatus.setState(ListStateHelper.STATE_LOADING);
                    time[0] = Long.valueOf(System.currentTimeMillis());
                    String label = DateUtils.formatDateTime(getActivity(),
                            time[0].longValue(), DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    // Pull-down requests isRefresh false with the current time and showDialog
                    // true, which clears content ids.
                    MessageListFragment.this.loadMessages(false, messageType, time[0].longValue(), true);
                } else {
                    time[0] = 0L;
                    // Without network no request is sent and the header closes at once.
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With no adapter or no rows there is nothing to page from, so only the footer is
                // closed.
                if (adapter != null && adapter.getCount() > 0) {

                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        time[0] = Long.valueOf(System
                                .currentTimeMillis());
                        String label = DateUtils.formatDateTime(getActivity(), time[0].longValue(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);

                        Cursor cursor = adapter.getCursor();
                        if (cursor != null) {
                            // Moves to the final row to read its send time, then requests
                            // isRefresh true with the pull time from slot 0 and showDialog false,
                            // so content ids are kept.
                            cursor.moveToLast();
                            time[1] = cursor.getLong(cursor.getColumnIndex(MessageTable.MESSAGE_SEND_TIME));
                            listStatus.setState(ListStateHelper.STATE_LOADING);
                            loadMessages(true, messageType, time[0].longValue(), false);
                        } else {
                            refreshView.onRefreshComplete();
                        }
                    } else {
                        time[0] = 0L;
                        refreshView.onRefreshComplete();
                    }
                } else {
                    refreshView.onRefreshComplete();
                }
            }
        });
        listView.setOnLastItemVisibleListener(new MessageListListener(this));
        // BOTH enables pull-down and pull-up, so both callbacks above can fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        return view;
    }

    /**
     * Only showDialog true clears content ids, and only once an adapter exists. Each call builds a
     * fresh request that reports to onSuccess or onFailure. The messageType parameter shadows the
     * field.
     */
    public final void loadMessages(boolean isRefresh, int messageType, long time, boolean showDialog) {
        if (showDialog) {
            if (adapter != null) {
                adapter.clearContentIds();
            }
        }
        MessageListRequest request = new MessageListRequest(getActivity());
        request.setListener(this);
        request.load(isRefresh, messageType, time, showDialog);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Removes the observer that loadData registered on the same application-context resolver.
        getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(messageObserver);
        super.onDestroy();
    }

    @Override
    protected final void loadData() {
        // Must run before onLoadFinished and onSuccess, which use messageObserver and
        // notificationManager. Passing true makes the observer also see changes under descendant
        // URIs.
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        messageObserver = new MessageObserver(getActivity());
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(MessageListTable.Columns.URI,
                true, messageObserver);

        getLoaderManager().initLoader(10, null, MessageListFragment.this);
    }

    @Override
    public final void onResumeView() {

    }

    @Override
    public final void onSuccess(Object data) {
        listStatus.setState(ListStateHelper.STATE_CONTENT);

        // Clears the stored unread count, the push counter and the notification for the matching
        // id: type 1 uses 10041, 2 uses 10040 and 3 uses 10070.
        if (1 == messageType) {
            UserPrefs.setQaAnswerCount(getActivity(), 0);
            PushService.setPushCount(10041, 0);
            notificationManager.cancel(10041);
        } else if (2 == messageType) {
            UserPrefs.setFriendMsgCount(getActivity(), 0);
            PushService.setPushCount(10040, 0);
            notificationManager.cancel(10040);
        } else if (3 == messageType) {
            UserPrefs.setSystemNoticeCount(getActivity(), 0);
            PushService.setPushCount(10070, 0);
            notificationManager.cancel(10070);
        }

        // The content state set above turns to empty only for a non-null list with zero items; a
        // null list keeps the content state.
        if (data instanceof MessageListModel) {
            MessageListModel model = (MessageListModel) data;
            if ((null != model.messages && 0 == model.messages.size()) && getActivity() != null) {
                listStatus.setState(ListStateHelper.STATE_EMPTY);
            }
        }
    }

    @Override
    public final void onFailure(Object data) {
        // Once the fragment is detached, the error state is not set.
        if (getActivity() != null) {
            listStatus.setState(ListStateHelper.STATE_ERROR);
        }
    }
}
