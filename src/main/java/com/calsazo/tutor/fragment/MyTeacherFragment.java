/*
 * Shows the teachers the user follows by hosting a TeacherFragment list and serving as its
 * TeacherListCallback. createLoader sets up the list's pull modes, footer and state helper.
 * setRefreshing and setLoadingState request pages through TeacherRequest with the child list as
 * listener. showModel and showList receive results and update the footer count label, the
 * recommend layout and the followed flag. The followed flag is exposed by isFollowed and cleared
 * by refresh.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.TeacherListAdapter;
import com.calsazo.tutor.event.TeacherListEvent;
import com.calsazo.tutor.model.TeacherItem;
import com.calsazo.tutor.model.TeacherListModel;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.ResultCallback;
import com.calsazo.tutor.widget.FrameFragment;

public class MyTeacherFragment extends FrameFragment implements TeacherListCallback {
	private RelativeLayout emptyLayout;
	private TextView countText;
	Context context;
	private TeacherFragment teacherFragment;
	private boolean followed = false;

	@Override
	protected final View createContentView(final LayoutInflater inflater, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.teacherfragment, null);
		followed = false;
		context = getActivity();
		teacherFragment = TeacherFragment.newInstance(2);
		teacherFragment.setDataSource(this);
		// The child list is added through the activity's fragment manager only while the activity
		// exists and is not finishing; allowing state loss lets the commit go through after state
		// has been saved.
		if (getActivity() != null && !getActivity().isFinishing()) {
			getActivity().getSupportFragmentManager().beginTransaction().add(R.id.teacherlistLayout, teacherFragment).commitAllowingStateLoss();
		}

		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_teacher_recommend);
		emptyLayout.setOnClickListener(new TeacherRecommendClickListener(this));

		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		// Inflated with no parent because createLoader later places it inside a footer row.
		countText = (TextView) layoutInflater.inflate(R.layout.view_teacher_list_empty_footer, null);
		return rootView;
	}

	@Override
	protected final void loadData() {

	}

	@Override
	public final void onResumeView() {

	}

	public final boolean isFollowed() {
		return followed;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public final void refresh() {
		if (teacherFragment != null) {
			followed = false;
			teacherFragment.reloadData();
		}
	}

	@Override
	public final ResultCallback createLoader(final PullToRefreshListView listview) {
		// Wraps the count label in a centred footer row under the list and hides it until
		// showModel has a count to show; the returned ListStateHelper is the list's state
		// callback.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		ListStateHelper loader = new ListStateHelper(listview, context, ListStateHelper.TYPE_MY_TEACHER);
		LinearLayout footerView = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		footerView.addView(countText, params);
		listview.getRefreshableView().addFooterView(footerView);
		countText.setVisibility(View.GONE);
		return loader;
	}

	@Override
	public final void showModel(final TeacherListModel model) {
		// For an empty page with nothing loaded yet, the recommend layout is hidden; if items are
		// already loaded, the footer shows their total, so 12 loaded teachers and an empty next
		// page give a count of 12.
		if (model.result == null || model.result.size() == 0) {
			int itemCount = teacherFragment.getItemCount();
			if (itemCount == 0) {
				emptyLayout.setVisibility(View.GONE);
			}
			if (itemCount != 0 && countText != null) {
				countText.setVisibility(View.VISIBLE);
				countText.setText(context.getResources().getString(R.string.teacher_count, itemCount));
			}
		} else {
			// Only update results touch the footer: 1 to 9 results, for example 4, show a count of
			// 4 and the recommend layout, while 10 or more hide the count.
			if (model.isUpdate&&countText!=null) {
				if (model.result != null) {
					if (model.result.size() > 0 && model.result.size() < 10) {
						countText.setVisibility(View.VISIBLE);
						countText.setText(context.getResources().getString(R.string.teacher_count, model.result.size()));
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						countText.setVisibility(View.GONE);
					}
				}
			}
			// Every teacher in a non-empty page is marked as followed.
			for (TeacherItem teacherItem : model.result) {
				teacherItem.isFollowed = true;
			}
		}
	}

	@Override
	public final void showList(final TeacherListAdapter adapter, final TeacherListEvent event) {
		// A changed event sets followed, which stays true until refresh clears it; the footer
		// count is then reset from the adapter's current row count.
		if (event != null && event.changed) {
			followed = true;
		}

		if (adapter != null && countText != null) {
			countText.setText(context.getResources().getString(R.string.teacher_count, adapter.getCount()));
		}
	}

	@Override
	public final void setRefreshing(final boolean refreshing) {
		TeacherRequest request = new TeacherRequest(context);
		request.setListener(teacherFragment);
		// A refresh always requests page 1 with the refresh flag set. The refreshing argument is
		// not used.
		request.loadMyTeachers(true, 1);
	}

	@Override
	public final void setLoadingState(final int page) {
		// Load-more asks for the given page with the refresh flag off, through a new request
		// object each time.
		TeacherRequest request = new TeacherRequest(context);
		request.setListener(teacherFragment);
		request.loadMyTeachers(false, page);
	}
}
