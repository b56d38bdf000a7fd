/*
 * Shows the fixed empty-asks layout and nothing else.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;

public class MyAskEmptyActivity extends BaseFragmentActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myask_empty_view);
    }

}
