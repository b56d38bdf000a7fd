/*
 * Hosts a MyQuestionListFragment and passes the launching intent's extras to it as arguments.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.MyQuestionListFragment;

public class MyQuestionListActivity extends BaseFragmentActivity {
    private Context context;
    
    private MyQuestionListFragment questionListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_layout);
        
        context = this;
        
        questionListFragment = new MyQuestionListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, questionListFragment).commitAllowingStateLoss();
        
        Bundle bundle = getIntent().getExtras();
        // commitAllowingStateLoss only schedules the transaction, so the arguments are set before
        // the fragment attaches.
        questionListFragment.setArguments(bundle);
    }

    @Override
    public int titleRes() {
        return R.string.menu_my_question;
    }
}
