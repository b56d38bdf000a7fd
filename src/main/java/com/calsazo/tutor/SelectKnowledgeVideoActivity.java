package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.SelectKnowledgePointFragment;

/**
 * Shows the knowledge tree (grade, subject, press, book, chapters) alone; a chapter leads to its
 * videos. Nothing else in the app hosts SelectKnowledgePointFragment.
 */
public class SelectKnowledgeVideoActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleTv.setText("知识点视频");
		setContentView(R.layout.fragment_container_layout);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SelectKnowledgePointFragment()).commitAllowingStateLoss();
	}
}
