/*
 * Shows the courseware detail screen by inflating its layout into the FrameFragment frame. The
 * data load, list item click, API success and failure callbacks and resume hook all have empty
 * bodies, so the screen shows only the layout's own content.
 */
package com.calsazo.tutor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.widget.FrameFragment;

/**
 * 课件详情页
 *
 */
public class CoursewareDetailFragment extends FrameFragment implements AdapterView.OnItemClickListener, ApiListener {

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// With a null root the inflated view is not attached here; it is handed back unattached as
		// the content view.
		return inflater.inflate(R.layout.fragment_courseware_detail, null);
	}

	@Override
	protected final void loadData() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public final void onSuccess(Object result) {

	}

	@Override
	public final void onFailure(Object reason) {

	}

	@Override
	public final void onResumeView() {

	}
}
