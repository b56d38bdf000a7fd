/*
 * Turns the reply to SubjectApi's special-collection page request into a MyCollectionModel and
 * hands it to the owning SubjectApi's listener. The body is decoded, logged and parsed with Gson.
 * A usable model goes to onSuccess, tagged with whether it is the first page. Any other parsed
 * model goes to onFailure and its msg is toasted. A reply that parses to null, or a transport
 * failure, reaches onFailure with null.
 */
package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.MyCollectionModel;
import com.calsazo.tutor.util.Logger;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CollectionHandler extends AsyncHttpResponseHandler {
    final SubjectApi owner;
    final int pageNo;

    CollectionHandler(SubjectApi subjectApi, int pageNo) {
        owner = subjectApi;
        this.pageNo = pageNo;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte responseBody[]) {
        // 成功获取服务器数据
        String text = "";
        // A null body leaves text empty, and Gson returns null for empty input, so a missing body
        // ends in the null-model failure below.
        if (responseBody != null) {
            text = new String(responseBody);
        }
        Logger.e("xh", "获取专题收藏列表:" + text);
        Gson gson = new Gson();
        MyCollectionModel myCollectionModel = gson.fromJson(text, MyCollectionModel.class);
        if (myCollectionModel == null) {
            owner.listener.onFailure(null);
            return;
        }
        if (myCollectionModel.status == 0 && myCollectionModel.result != null) {
            // pageNo 1 sets isRefresh true; any other value, such as 2 or 0, sets it false.
            if (pageNo == 1) {
                myCollectionModel.isRefresh = true;
            } else {
                myCollectionModel.isRefresh = false;
            }
            owner.listener.onSuccess(myCollectionModel);
        } else {
            owner.listener.onFailure(myCollectionModel);
            ViewUtils.showToast(owner.context, myCollectionModel.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        owner.listener.onFailure(null);
    }
}
