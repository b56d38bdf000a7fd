/*
 * Hosts the interaction list fragment and exposes the running activity through a static field.
 * After a result for request code 99, it asks the fragment to reply to the offer it holds.
 */
package com.calsazo.tutor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.InteractionStudyListFragment;
import com.calsazo.tutor.R;

public class InteractionStudyListActivity extends BaseFragmentActivity {
	public static InteractionStudyListActivity instance;

	public static InteractionStudyListActivity getInstance() {
		if (instance == null){
			instance = new InteractionStudyListActivity();
		}
		return instance;
	}

	public InteractionStudyListFragment listFragment;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_interaction_study_list);
		listFragment = new InteractionStudyListFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_interaction_study_list_fragment_container, listFragment).commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared here so that getInstance does not hand out the destroyed activity.
		instance = null;
	}

	@Override
	public int titleRes() {
		return R.string.interaction_study_title;
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result code, using the fragment's own teacherOfferId, teacherOfferType and
		// teacherId fields as they stand at that moment.
		if (99 == requestCode){
			listFragment.replyToOffer(listFragment.teacherOfferId, listFragment.teacherOfferType, listFragment.teacherId);
		}
	}
}
