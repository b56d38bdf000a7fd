/*
 * Screen for picking an area: it inflates its layout, puts an AreasFragment into location_fragment
 * and takes its title from settings_area_choice.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.AreasFragment;

public class AreaChoiceActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_area_choice);
        AreasFragment areasFragment = new AreasFragment();
        // Runs on every onCreate, including re-creation, so the container gets a fresh
        // AreasFragment each time.
        getSupportFragmentManager().beginTransaction().replace(R.id.location_fragment, areasFragment).commit();
    }
    @Override
    public int titleRes() {
        return R.string.settings_area_choice;
    }
}
