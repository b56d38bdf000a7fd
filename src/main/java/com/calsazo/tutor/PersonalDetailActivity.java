/*
 * Shows the details of one user. The UserInfo passed as the serializable extra "userInfo" is
 * handed, under the same key, to a PersonalDetailFragment placed in the content frame. Without
 * that extra no fragment is added and the frame stays empty.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.PersonalDetailFragment;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.widget.FrameFragment;

/**
 * 个人的资料
 *
 */
public class PersonalDetailActivity extends BaseFragmentActivity {

	private UserInfo userInfo = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_static);
		
		if (getIntent().getSerializableExtra("userInfo") != null) {
			userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		}
		if(userInfo != null) {
			FrameFragment fragment = new PersonalDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("userInfo", userInfo);
			fragment.setArguments(bundle);
			// commitAllowingStateLoss lets the commit go through even after the activity state has
			// been saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commitAllowingStateLoss();
		}
	}

	@Override
	public int titleRes() {
		return R.string.personal_detailed_item;
	}
}
