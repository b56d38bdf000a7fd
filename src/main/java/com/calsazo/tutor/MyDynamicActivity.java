/*
 * Shows learning-circle updates, either the user's own or one friend's, in a
 * LearnCircleDynamicFragment. The start method packs the "isme" flag and the friend item into
 * extras, and onCreate reads them back under the same keys to choose the fragment mode and the
 * title.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.LearnCircleDynamicFragment;
import com.calsazo.tutor.model.RankListItem;

public class MyDynamicActivity extends BaseFragmentActivity {

    private LearnCircleDynamicFragment dynamicFragment;

    private boolean isMe;

    private RankListItem friend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isMe = getIntent().getBooleanExtra("isme", false);
        // Null when the extra was not given, which is expected for the user's own updates.
        friend = (RankListItem) getIntent().getSerializableExtra("frienddetail");

        setContentView(R.layout.fragment_container_layout);

        dynamicFragment = new LearnCircleDynamicFragment();
        // The user's own updates use mode 5. A friend's updates use mode 4 and also need the
        // friend item.
        if (isMe) {
            mTitleTv.setText("我的动态");
            dynamicFragment.setMode(5);
        } else {
            mTitleTv.setText("好友动态");
            dynamicFragment.setMode(4);
            dynamicFragment.setRankItem(friend);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, dynamicFragment).commitAllowingStateLoss();
    }
    
    public static void start(Context context, boolean isme, RankListItem frienddetail) {
        // The context must be an Activity; any other context throws ClassCastException here.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, MyDynamicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isme", isme);
        bundle.putSerializable("frienddetail", frienddetail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
