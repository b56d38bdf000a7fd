/*
 * Parses the subject-list reply for SubjectApi through UserApi.fromJsonOrNull into a
 * CircleSubjectMode and forwards it to the owner's listener. A model with status 0 and a non-null
 * result is a success. A null parse and a transport failure both report null to onFailure.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.model.CircleSubjectMode;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SubjectListHandler extends AsyncHttpResponseHandler {
    final SubjectApi owner;

    SubjectListHandler(SubjectApi subjectApi) {
        owner = subjectApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
    	String json = "";
        // A null body leaves json as the empty string it already held, so a missing body and an
        // empty one reach the parser alike.
        if(body == null){
        	json= "";
        }else{
        	json = new String(body);
        }
        Logger.e("xh", "通过年级ID获取学科列表:"+json);
        CircleSubjectMode subjectMode = UserApi.fromJsonOrNull(json, CircleSubjectMode.class);
        if (subjectMode == null) {
            owner.listener.onFailure(null);
            return;
        }
        // When a parsed model is rejected the listener receives that model itself, not null, and the server's msg
        // is toasted after the callback.
        if (subjectMode.status == 0 && subjectMode.result != null) {
        	owner.listener.onSuccess(subjectMode);
        } else {
        	owner.listener.onFailure(subjectMode);
            ViewUtils.showToast(owner.context, subjectMode.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
    	owner.listener.onFailure(null);
    }
}
