/*
 * Hosts ExerciseBuySuccessFragment in base_content of activity_base and takes the title from
 * R.string.buy_success through titleRes; the fragment is committed with commitAllowingStateLoss.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;

public class ExerciseBuySuccessActivity extends BaseFragmentActivity {
    private ExerciseBuySuccessFragment buySuccessFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        buySuccessFragment = new ExerciseBuySuccessFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.base_content, buySuccessFragment).commitAllowingStateLoss();
    }

    @Override
    public int titleRes() {
        return R.string.buy_success;
    }

}
