/*
 * Runs after the profile has been fetched again. It returns the new nickname to the caller under
 * the extra "str" with result code 0, then finishes the activity. The response content is not
 * read.
 */
package com.calsazo.tutor;

import android.content.Intent;

import com.calsazo.tutor.request.ApiListener;

final class NameResultCallback implements ApiListener {
    final UpdateNameAndSchoolActivity activity;

    NameResultCallback(UpdateNameAndSchoolActivity updateNameAndSchoolActivity) {
        activity = updateNameAndSchoolActivity;
    }

    @Override
    public final void onSuccess(Object jsonObject) {
        Intent intent = new Intent();
        intent.putExtra("str", activity.newNickname);
        activity.setResult(0, intent);
        activity.finish();
    }

    @Override
    public final void onFailure(Object error) {
    }
}
