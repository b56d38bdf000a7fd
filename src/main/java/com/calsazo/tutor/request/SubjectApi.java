/*
 * Requests the subject list for a grade and a page of the special collection, each as a POST whose
 * reply goes to a handler that calls the inherited listener. Both methods add the token cookie
 * header before checking the network, so it is set even when nothing is sent. Both post with a
 * null context. Offline, the listener's onFailure(null) runs before showLoadingToast.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class SubjectApi extends BaseApi {
    public SubjectApi(Context context) {
        super(context);
    }

    /**
     * 获取科目列表
     *
     * @param edu_grade_id 年级Id
     */
    public final void loadSubjectList(int edu_grade_id) {
        RequestParams requestparams = new RequestParams();
        requestparams.put("edu_grade_id", edu_grade_id);
        SubjectListHandler subjectHandler = new SubjectListHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, subjectHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getToken(context));
		if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(null, false, "https://webapi.tutorapp.example/teacher/api/audioset/getSubjectListByGradeId", requestparams, responseHandler);
        else {
            this.listener.onFailure(null);
            showLoadingToast();
        }
    }

    /**
     * 获取专题收藏列表
     * @param subjectId 科目id
     * @param pageNo 页数
     */
    public final void loadSpecialCollection(String subjectId, int pageNo) {
        RequestParams requestparams = new RequestParams();
        requestparams.put("subject_id", subjectId);
        // page_no is sent as an int, and the same pageNo is given to CollectionHandler, which sets
        // isRefresh only for page 1.
        requestparams.put("page_no", pageNo);
        CollectionHandler collectionHandler = new CollectionHandler(this, pageNo);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, collectionHandler);
        AsyncHttpHelper.addCookieHeader(false, UserPrefs.getToken(context));
        if (NetworkUtils.isNetworkAvailable(context))
            AsyncHttpHelper.post(null, false,"https://webapi.tutorapp.example/api/collection/specialFilter", requestparams, responseHandler);
        else {
            this.listener.onFailure(null);
            showLoadingToast();
        }
    }
}
