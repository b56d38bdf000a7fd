/*
 * Click handler that submits an evaluation with the fixed arguments "1" and "3" and a fixed
 * comment text.
 */
package com.calsazo.tutor.fragment;

import android.view.View;

final class EvaluateClickListener implements View.OnClickListener {
    final EvaluateFragment fragment;

    EvaluateClickListener(EvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.submitEvaluation("1", "3", "可以的啊....");
    }
}
