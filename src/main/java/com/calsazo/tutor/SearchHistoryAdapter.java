/*
 * Lists search history strings for SearchTeacherActivity. Each row view keeps a HistoryViewHolder
 * in its tag, so reused views skip findViewById. Tapping a row's text fills the search box. Only
 * the last row shows the divider and the clear button that wipes the history.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

public final class SearchHistoryAdapter extends BaseAdapter {

    final SearchTeacherActivity activity;

    private Context context;
    String[] history;

    public SearchHistoryAdapter(SearchTeacherActivity activity, Context context, String[] history){
        this.activity = activity;
        this.context = context;
        this.history = history;
    }


    /**
     * Uses an empty array so getCount returns 0, and does not notify the list itself.
     */
    public final void clearItems(){
        this.history = new String[0];
    }


    @Override
    public final int getCount() {
        return this.history.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.history[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        HistoryViewHolder historyViewHolder;
        if(view == null){
            historyViewHolder = new HistoryViewHolder(this.activity);
            view = LayoutInflater.from(this.context).inflate(R.layout.k_history_item, null);
            historyViewHolder.textView = (TextView) view.findViewById(R.id.historyTextView);
            historyViewHolder.divider = view.findViewById(R.id.historyDivider);
            historyViewHolder.clearButton = (Button) view.findViewById(R.id.historyClearButtont);
            view.setTag(historyViewHolder);
        }else{
            historyViewHolder = (HistoryViewHolder) view.getTag();
        }

        historyViewHolder.textView.setText(this.history[position]);
        // Set on every bind because a reused view can show a different position.
        historyViewHolder.textView.setOnClickListener(new HistoryItemClickListener(this, position));

        // With three entries, only position 2 shows them. Both branches set visibility because a
        // reused view may have been the last row.
        if(position == this.history.length -1){
            historyViewHolder.divider.setVisibility(View.VISIBLE);
            historyViewHolder.clearButton.setVisibility(View.VISIBLE);
        }else{
            historyViewHolder.divider.setVisibility(View.GONE);
            historyViewHolder.clearButton.setVisibility(View.GONE);
        }

        // Set on every row, although the button is visible only on the last one.
        historyViewHolder.clearButton.setOnClickListener(new ClearHistoryClickListener(this));
        return view;
    }
}
