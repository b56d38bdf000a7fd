/*
 * Lists teacher courseware in a pull-to-refresh list backed by a CourseWareAdapter built from the
 * activity alone; loadData is empty, so nothing here fills the list. Tapping any row opens the
 * payment screen for courseware and slides it in from the bottom.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.CourseWareAdapter;
import com.calsazo.tutor.pay.PayLauncher;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.widget.FrameFragment;

/**
 * 名师课件
 *
 */
public class ExcellentCourseWareFragment extends FrameFragment implements AdapterView.OnItemClickListener{

	private PullToRefreshListView listView;
	private CourseWareAdapter courseWareAdapter;

	@Override
	protected final View createContentView(LayoutInflater layoutInflater, Bundle bundle) {
		View view = layoutInflater.inflate(R.layout.fragment_courseware, null);
		this.listView = (PullToRefreshListView) view.findViewById(R.id.listView);

		this.courseWareAdapter = new CourseWareAdapter(getActivity());
		this.listView.setAdapter(courseWareAdapter);
		this.listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	protected final void loadData() {
	}

	@Override
	public final void onResumeView() {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Activity activity = getActivity();
		new PayLauncher();
		// The tapped position and id are not used, so every row opens the same purchase, with null
		// as the second argument and the buy-courseware title.
		PayLauncher.startPay(activity, null, R.string.buy_course_ware_title, PayType.COURSE_WARE);
		activity.overridePendingTransition(R.anim.pay_slide_in_bottom, R.anim.pay_silent);
	}
}
