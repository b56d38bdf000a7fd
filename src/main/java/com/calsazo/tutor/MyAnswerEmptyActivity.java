/*
 * Shows the empty-answers layout and gives its action button a MyAnswerEmptyClickListener that
 * holds this activity.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.widget.Button;

import com.calsazo.base.BaseFragmentActivity;

public class MyAnswerEmptyActivity extends BaseFragmentActivity {
    
    private Button actionButton;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myanswer_empty_view);
        actionButton = (Button) this.findViewById(R.id.action);
        actionButton.setOnClickListener(new MyAnswerEmptyClickListener(this));
    }

}
