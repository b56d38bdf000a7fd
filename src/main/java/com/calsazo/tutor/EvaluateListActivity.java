/*
 * Hosts EvaluateListFragment in evaluate_list_container of evaluate_list_main, with the title
 * taken from R.string.evaluate through the base class's titleRes hook.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;

public class EvaluateListActivity extends BaseFragmentActivity {
    private EvaluateListFragment evaluateListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_list_main);
        evaluateListFragment = new EvaluateListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.evaluate_list_container, evaluateListFragment).commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.evaluate;
    }
}
