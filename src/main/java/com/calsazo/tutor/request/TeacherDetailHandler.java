package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.model.TeacherDetailWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Parses teachers together with their follow state for the owning CourseWareApi's listener.
 */
final class TeacherDetailHandler extends AsyncHttpResponseHandler {
    final CourseWareApi owner;

    TeacherDetailHandler(CourseWareApi courseWareApi) {
        owner = courseWareApi;
    }

    @Override
    public final void onSuccess(int i, Header[] headers, byte[] abyte0) {
        String s = "";
        if (abyte0 != null) s = new String(abyte0);

        if (owner.listener != null) {
            try {
                Gson gson = new Gson();
                TeacherDetailWhole eacherDetailBean = gson.fromJson(s, TeacherDetailWhole.class);

                // Success needs data to be present and success to equal the string "true". Any
                // other value, null included, goes to onFailure(null).
                if (eacherDetailBean != null &&
                        eacherDetailBean.data != null &&
                        "true".equals(eacherDetailBean.success))
                    owner.listener.onSuccess(eacherDetailBean);
                else owner.listener.onFailure(null);

            } catch (JsonSyntaxException e) {
                // Malformed JSON passes the exception text rather than null.
                owner.listener.onFailure(e.toString());
            }
        }
    }

    @Override
    public final void onFailure(int i, Header ah[], byte abyte0[], Throwable throwable) {
        owner.listener.onFailure(null);
    }
}
