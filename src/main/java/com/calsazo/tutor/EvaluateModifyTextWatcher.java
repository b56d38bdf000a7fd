/*
 * Keeps ExerciseEvaluateModifyActivity's character counter in step with its comment field: on
 * every text change it writes the current length, coloured through an HTML font tag, followed by
 * /200.
 */
package com.calsazo.tutor;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

final class EvaluateModifyTextWatcher implements TextWatcher {
    final ExerciseEvaluateModifyActivity activity;

    EvaluateModifyTextWatcher(ExerciseEvaluateModifyActivity exerciseEvaluateModifyActivity) {
        activity = exerciseEvaluateModifyActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The length comes from commentEdit itself, not from the charSequence argument. For
        // example, 37 characters show as 37/200 with the 37 coloured.
        activity.countLabel.setText(Html.fromHtml("<font color='#3689d5'>" + activity.commentEdit.getText().toString().length() + "</font>/200"));
    }
}
