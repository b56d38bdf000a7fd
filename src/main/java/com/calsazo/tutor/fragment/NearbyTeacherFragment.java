/*
 * Shows teachers near the device's last known location by hosting a TeacherFragment list and
 * serving as its TeacherListCallback. Refresh and load-more read the location from EDUApplication
 * on each call and request through TeacherRequest, with the child list as listener. Without a
 * location they show a toast and send no request. nearbyOnly goes with every request, and
 * showModel writes the response's nearby-teacher count into a label.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.ResultCallback;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.util.ViewUtils;

public class NearbyTeacherFragment extends FrameFragment implements TeacherListCallback {
	private TextView countText;
	private CheckBox checkBox;
	/**
	 * Sent with each request; package-private, so other classes in this package can change it.
	 */
	boolean nearbyOnly = false;
	private Context context;
	private TeacherFragment teacherFragment;

	@Override
	protected final View createContentView(final LayoutInflater inflater, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nearbyteacherlist_fragment, null);
		context = getActivity();
		teacherFragment = TeacherFragment.newInstance(5);
		teacherFragment.setDataSource(this);
		// The child list is committed through the activity's fragment manager with no check on the
		// activity's state; allowing state loss lets the commit go through after state has been
		// saved.
		getActivity().getSupportFragmentManager().beginTransaction().add(R.id.teacher_ranklist_view, teacherFragment).commitAllowingStateLoss();

		countText = (TextView) rootView.findViewById(R.id.teacher_ranklist_count_footer);
		checkBox = (CheckBox) rootView.findViewById(R.id.teacher_ranklist_attention);
		checkBox.setOnCheckedChangeListener(new NearbyTeacherCheckListener(this));
		return rootView;
	}

	@Override
	protected final void loadData() {

	}

	@Override
	public final void onResumeView() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public final void refresh() {
		if (teacherFragment != null) {
			teacherFragment.reloadData();
		}
	}

	@Override
	public final ResultCallback createLoader(final PullToRefreshListView listview) {
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		return new ListStateHelper(listview, getActivity(), ListStateHelper.TYPE_NEARBY_TEACHER);
	}

	@Override
	public final void showModel(final TeacherListModel model) {
		// Concatenation with an empty string turns the count into text for the label.
		countText.setText(model.nearbyTeacherCount + "");
	}

	@Override
	public final void showList(final TeacherListAdapter adapter, final TeacherListEvent event) {

	}

	@Override
	public final void setRefreshing(final boolean refreshing) {
		AMapLocation location = EDUApplication.getInstance().getLocation();
		if (location != null) {
			TeacherRequest request = new TeacherRequest(getActivity());
			request.setListener(teacherFragment);
			// A refresh starts from a distance of 0.0, and the refreshing argument has no effect.
			request.loadNearbyTeachers(true, location.getLatitude(), location.getLongitude(), 0.0, nearbyOnly);
		} else {
			ViewUtils.showToast((Context) getActivity(), "未能获取到位置，请打开定位开关");
		}
	}

	@Override
	public final void setLoadingState(final int page) {
		AMapLocation location = EDUApplication.getInstance().getLocation();
		if (location != null) {
			TeacherRequest request = new TeacherRequest(getActivity());
			request.setListener(teacherFragment);
			// Load-more continues from the last distance the child list reports instead of a page
			// number, so the page argument is not used.
			request.loadNearbyTeachers(false, location.getLatitude(), location.getLongitude(), teacherFragment.getLastDistance(), nearbyOnly);
		} else {
			ViewUtils.showToast((Context) getActivity(), "未能获取到位置，请打开定位开关");
		}
	}
}
