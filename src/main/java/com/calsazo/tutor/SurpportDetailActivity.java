/*
 * Shows a static support detail layout under the base activity's title bar, which takes its title
 * and right-button images from the resource methods; the click, result and right-button callbacks
 * are empty.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.util.ViewUtils;

public class SurpportDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surpport_detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int titleRes() {
        return R.string.support_detail_title;
    }

    @Override
    public int rightBtnRes() {
        // rightBtnRes and rightBtnClickRes return the same drawable.
        return R.drawable.about;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.about;
    }

    @Override
    public void onRightClicked() {
    }

    @Override
    public void onLeftClicked() {
        // Hides the soft keyboard before the base class handles the left button.
        ViewUtils.hideKeyboard(this,mLeftBtn);
        super.onLeftClicked();
    }
}
