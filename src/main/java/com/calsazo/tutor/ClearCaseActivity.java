/*
 * A demo list of twenty placeholder rows inside a RefreshLayout. The refresh and load listeners
 * get the same list and adapter the ListView uses.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClearCaseActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clear_list);

        final List<String> list = new ArrayList<String>();

        for (int i = 0; i < 20; i++) {
            // Rows read "item - 0" through "item - 19".
            list.add("item - " + i);
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);

        ListView listView = (ListView) findViewById(R.id.list_clear);
        listView.setAdapter(adapter);

        final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.swipe_refresh_layout);

        refreshLayout.setColorScheme(R.color.refresh_scheme_1, R.color.submit_text_disabled,
                R.color.refresh_scheme_3, R.color.refresh_scheme_4);

        // The refresh and load listeners both hold the layout, the list and the adapter, so each
        // can change the rows that the ListView shows.
        refreshLayout.setOnRefreshListener(new ClearCaseRefreshListener(this, refreshLayout, list, adapter));

        refreshLayout.setOnLoadListener(new ClearCaseLoadListener(this, refreshLayout, list, adapter));

    }
}
