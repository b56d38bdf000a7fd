/*
 * Lists one teacher's dynamics in a pull-to-refresh list, paging with a fixed page size of 30.
 * onCreate reads the teacher id, installs an empty adapter and loads the first page with a null
 * last id. onSuccess either replaces the items or appends to them, depending on isFirstPage, and
 * shows an empty-state view when no items remain. The pull listeners and the empty button's
 * handler are separate classes that receive this activity.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.DynamicListAdapter;
import com.calsazo.tutor.model.DynamicItem;
import com.calsazo.tutor.model.DynamicMode;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;

import java.util.ArrayList;

public class DynamicTeacherListActivity extends BaseFragmentActivity implements ApiListener {

    @SuppressWarnings("rawtypes")
	private PullToRefreshListView listView;
	@SuppressWarnings("rawtypes")
	DynamicListAdapter adapter;

	private String  teacherId;

    private DynamicApi request;

    private int pageSize = 30;
	boolean isFirstPage = true;

    /**
     * context must be an Activity; any other Context fails the cast.
     */
    public static void start(Context context, String teacherId) {
        Activity srcActivity = (Activity) context;
        Intent intent = new Intent(srcActivity, DynamicTeacherListActivity.class);
		intent.putExtra("teacher_id", teacherId);
        srcActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleTv.setText("老师动态");
        setContentView(R.layout.activity_dynamic_teacher_list);

		teacherId = getIntent().getStringExtra("teacher_id");

		findViewById(R.id.right_btn).setVisibility(View.GONE);
        findViewById(R.id.no_data_layout).setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.dynamic_teacher_list_view);

		adapter = new DynamicListAdapter(this);
		// Starts with an empty list, so the adapter has items to append to before the first
		// response.
		adapter.setItems(new ArrayList<DynamicItem>());
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullDownListener(this));
		listView.setOnLastItemVisibleListener(new PullUpListener(this));
        loadPage(null);
    }

    /**
     * Each call replaces request with a new DynamicApi. A null lastId asks for the first page;
     * otherwise it asks for items after that id.
     */
    void loadPage(String lastId) {
        request = new DynamicApi(this, 1);
        request.setListener(this);
        request.loadTeacherDynamics(pageSize,teacherId ,lastId);
    }

	@Override
	public final void onSuccess(Object result) {
		// Ends a running refresh on every success, whatever the result type.
		listView.onRefreshComplete();
		if (result instanceof DynamicMode) {
			DynamicMode mode = (DynamicMode) result;
			// When isFirstPage is true the page replaces the list; when it is false the page is
			// appended to the current items.
			if (isFirstPage || adapter == null) {
				adapter.setItems(mode.getDynamicList());
			} else {
				ArrayList<DynamicItem> items = adapter.getItems();
				items.addAll(mode.getDynamicList());
				adapter.setItems(items);
			}

			adapter.notifyDataSetChanged();
			//如果为空,显示空页面
			if(null!=adapter && (null==adapter.getItems() || adapter.getItems().size()==0)){
				// When the merged list is empty, the no-data layout and its button replace the
				// list and hide the progress bar.
				findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.dynamic_teacher_hidden_view).setVisibility(View.INVISIBLE);
				((Button)findViewById(R.id.empty_btn)).setText("该老师还没有动态哦");
				((Button)findViewById(R.id.empty_btn)).setOnClickListener(new EmptyButtonClickListener(this));
				findViewById(R.id.empty_progress_bar).setVisibility(View.INVISIBLE);
			}

		}
		findViewById(R.id.loading).setVisibility(View.GONE);
	}

    @Override
	public final void onFailure(Object reason) {
		// A failure only clears the loading and refresh indicators; items already shown stay.
		findViewById(R.id.loading).setVisibility(View.GONE);
		listView.onRefreshComplete();
	}

}
