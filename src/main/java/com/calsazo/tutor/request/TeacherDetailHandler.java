/*
 * Parses the followed-teacher reply for CourseWareApi into a TeacherDetailWhole with Gson and
 * reports it to the owner's listener. Success needs non-null data and a success field equal to the
 * string "true". Any other parsed reply, or an empty body, gives onFailure(null), while malformed
 * JSON gives the exception text. A transport failure reports null.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.TeacherDetailWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class TeacherDetailHandler extends AsyncHttpResponseHandler {
    final CourseWareApi owner;

    TeacherDetailHandler(CourseWareApi courseWareApi) {
        owner = courseWareApi;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = "";
        if (responseBody != null) json = new String(responseBody);

        if (owner.listener != null) {
            try {
                Gson gson = new Gson();
                TeacherDetailWhole teacherDetail = gson.fromJson(json, TeacherDetailWhole.class);

                if (teacherDetail != null &&
                        teacherDetail.data != null &&
                        "true".equals(teacherDetail.success))
                    owner.listener.onSuccess(teacherDetail);
                else owner.listener.onFailure(null);

            } catch (JsonSyntaxException e) {
                owner.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        owner.listener.onFailure(null);
    }
}
