/*
 * API callback that reads result.count from a JSON response and passes it to the fragment's
 * onCountLoaded under request type 3. A parse error or a request failure reports a count of 0
 * instead, so each outcome reports exactly one count.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.request.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestCountCallback implements ApiListener {
    final PersonalSettingFragment fragment;
    final int requestType;

    RequestCountCallback(PersonalSettingFragment fragment) {
        this.fragment = fragment;
        // The type is fixed at 3 for every instance and is passed with each count to
        // onCountLoaded.
        this.requestType = 3;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        try {
            // A missing "result" object or "count" field throws JSONException and takes the zero
            // path.
            int count = jsonObject.getJSONObject("result").getInt("count");
            this.fragment.onCountLoaded(this.requestType, count);
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.onCountLoaded(this.requestType, 0);
        }
    }

    @Override
    public final void onFailure(Object error) {
        this.fragment.onCountLoaded(this.requestType, 0);
    }
}
