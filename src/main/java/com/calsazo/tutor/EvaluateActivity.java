/*
 * Shows an EvaluateFragment in content_container of evaluate_main; commitAllowingStateLoss lets
 * the transaction run even after the activity state has been saved.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.EvaluateFragment;

public class EvaluateActivity extends BaseFragmentActivity {
    private EvaluateFragment evaluateFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_main);
        evaluateFragment = new EvaluateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, evaluateFragment).commitAllowingStateLoss();
    }
}
