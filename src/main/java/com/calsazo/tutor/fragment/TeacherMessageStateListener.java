package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.p;

final class TeacherMessageStateListener implements j<ListView> {
	final TeacherMessageFragment fragment;

	TeacherMessageStateListener(TeacherMessageFragment teacherMessageFragment) {
		fragment = teacherMessageFragment;
	}

	@Override
	public final void a(p event) {
		p state = p.PULL_TO_REFRESH;
		if (event == state) {
			fragment.messageHeader.setVisibility(View.GONE);
		} else {
			state = p.REFRESHING;
			if (event == state) {
				fragment.messageHeader.setVisibility(View.GONE);
			} else {
				state = p.RELEASE_TO_REFRESH;
				if (event == state) {
					fragment.messageHeader.setVisibility(View.GONE);
				} else {
					state = p.RESET;
					if (event == state && fragment.adapter != null) {
						int adapterCount = fragment.adapter.getCount();
						if (adapterCount > 0) {
							fragment.messageHeader.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}
}
