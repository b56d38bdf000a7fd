/*
 * Hosts the my-answers screen with an AnswerEarnScoreFragment in list mode 2. The emptyContainer,
 * listContainer and actionButton fields are public so other code can reach them. Leaving by the
 * left button or by back always sets result code 104 first.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.AnswerEarnScoreFragment;

public class MyAnswerListActivity extends BaseFragmentActivity {
    
    /**
     * True between onResume and onStop.
     */
    private boolean resumed = false;
    
    public RelativeLayout emptyContainer;
    public RelativeLayout listContainer;

    /**
     * Points at the newest created instance and is cleared in onDestroy.
     */
    private static MyAnswerListActivity instance;
    
    public Button actionButton;
    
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
    
    private AnswerEarnScoreFragment earnScoreFragment;
    private TextView titleView;

    public boolean pendingRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.myanswer_list_activity_view);
        listContainer = (RelativeLayout) this.findViewById(R.id.listContainer);
        emptyContainer = (RelativeLayout) this.findViewById(R.id.emptyContainer);
        actionButton = (Button) this.findViewById(R.id.list_action);
        actionButton.setOnClickListener(new MyAnswerListClickListener(this));

        earnScoreFragment = new AnswerEarnScoreFragment();
        // The list type is set before the fragment is committed.
        earnScoreFragment.listType = 2;
        getSupportFragmentManager().beginTransaction().replace(R.id.emptyContainer, earnScoreFragment).commitAllowingStateLoss();
    }
    
    @Override
    public int titleRes() {
        return R.string.menu_my_answers;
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
        // Opens the message list with section 2, which MessageListActivity maps to the discuss
        // title.
        MessageListActivity.shouldReload = false;
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("section", 2);
        this.startActivity(intent);
    }
    
    @Override
    public void initCustom(View view) {
        // Keeps the custom title's TextView only when a custom view is given.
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
        // Back is routed through finishWithResult so that the caller still receives 104.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(104);
        finish();
    }
}
