/*
 * Hosts the my-asks screen with an AnswerEarnScoreFragment in list mode 3 placed in
 * askEmptyContainer. The empty and list containers are public fields. Leaving by the left button
 * or by back always returns result code 103.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.AnswerEarnScoreFragment;

public class MyAskListActivity extends BaseFragmentActivity {
	
    /**
     * True between onResume and onStop.
     */
    private boolean resumed = false;
    /**
     * The static reference is set in onCreate and cleared in onDestroy.
     */
    private static MyAskListActivity instance;
    private AnswerEarnScoreFragment earnScoreFragment;
    
    public RelativeLayout emptyContainer;
    public RelativeLayout listContainer;


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    
    private TextView titleView;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.myask_list_activity_view);
		emptyContainer = (RelativeLayout) this.findViewById(R.id.askEmptyContainer);
		listContainer = (RelativeLayout) this.findViewById(R.id.askListContainer);
		earnScoreFragment = new AnswerEarnScoreFragment();
        earnScoreFragment.listType = 3;
        getSupportFragmentManager().beginTransaction().replace(R.id.askEmptyContainer, earnScoreFragment).commitAllowingStateLoss();
	}
    
    @Override
    public int titleRes() {
        return R.string.menu_my_asks;
    }
    
    @Override
    public int rightBtnRes() {
    	return 0;
    }
    
    @Override
    public int rightBtnClickRes() {
    	return 0;
    }

    @Override
    public void onRightClicked() {
        // Opens the message list with section 1, which MessageListActivity maps to the ask title.
        MessageListActivity.shouldReload = false;
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("section", 1);
        this.startActivity(intent);
    }

    @Override
    public void initCustom(View view) {
        // The title view is captured only when the custom view is not null.
        if(view != null) {
            titleView = (TextView) view.findViewById(R.id.titleTv);
        }
    }

    @Override
    public void onLeftClicked() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult so that the caller still receives 103.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(103);
        finish();
    }
}
