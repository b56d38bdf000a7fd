/*
 * Builds and posts the friend-related web requests: rankings, friend details and exercises,
 * incoming requests, support actions and counts, nearby users, and adding or removing friends.
 * Each public method collects form parameters, reads the stored token, and wraps a handler holding
 * this object in an XXBHttpResponseHandler. Only when the network is available does it set the
 * token as a cookie header and post. Replies reach the inherited listener through that handler,
 * while offline calls get onFailure(null) at once. Five methods show a LoadingDialog before
 * posting, hand it to their handler, and dismiss it themselves when offline.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class FriendApi extends BaseApi {
    /**
     * Selects the endpoint and page-parameter name for getRankList; set once in the constructor
     * and read by no other method.
     */
    private int type;

    public FriendApi(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Posts the ranking request chosen by type, with num as the page. Type 1 sends it as pageNo,
     * type 3 as page_no, and type 2 sends no page parameter. Example: new FriendApi(ctx,
     * 3).getRankList("2") posts page_no=2 to the friend-list endpoint. RankListHandler then
     * reports success only for status "0".
     */
    public final void getRankList(String num) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        // The two paged endpoints name the page field differently, so the key depends on type.
        if (1 == type) {
            rp.put("pageNo", num);
        }
        if (3 == type) {
            rp.put("page_no", num);
        }

        RankListHandler rankListHandler = new RankListHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, rankListHandler);
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            // The cookie header is set through the static helper right before posting, so every
            // request here sets it anew rather than relying on an earlier call.
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            String apiUrl = "";
            // 1: friend ranking, 2: top ten, 3: friend list
            switch (type) {
                case 1:
                    apiUrl = "https://webapi.study.example/api/friend/rankList";
                    break;
                case 2:
                    apiUrl = "https://webapi.study.example/api/rank/topTen";
                    break;
                case 3:
                    apiUrl = "https://webapi.study.example/api/friend/list";
                    break;
            }
            AsyncHttpHelper.post(this.context, false, apiUrl, rp, xxbh);
        } else {
            // Offline, nothing is sent and the listener's onFailure(null) runs synchronously on
            // the caller's thread before this method returns.
            listener.onFailure(null);
        }
    }

    /**
     * Loads the support detail for userId, sent as user_id. Unlike the other read-only calls it
     * shows a LoadingDialog first and passes it, with this object, to SupportDetailHandler.
     */
    public final void getSupportDetail(String userId) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("user_id", userId);
        LoadingDialog dialog = new LoadingDialog(this.context, "图片正在上传中，请稍等");
        dialog.show();
        SupportDetailHandler handler = new SupportDetailHandler(this, dialog);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, handler);
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/getSupportDetailV2", rp, xxbh);
        } else {
            // The dialog is already on screen and no handler callback will run without a request,
            // so the offline path must close it here.
            dialog.dismiss();
            listener.onFailure(null);
        }
    }

    /**
     * Sends a support action for userId under the key support_user, with the same dialog handling
     * as getSupportDetail.
     */
    public final void supportFriend(String userId) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("support_user", userId);
        LoadingDialog dialog = new LoadingDialog(this.context, "图片正在上传中，请稍等");
        dialog.show();
        SupportActionHandler handler = new SupportActionHandler(this, dialog);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, handler);
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/support", rp, xxbh);
        } else {
            dialog.dismiss();
            listener.onFailure(null);
        }
    }

    /**
     * Fetches one friend's detail by friend_id; no dialog is shown.
     */
    public final void getFriendDetail(String friendId) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("friend_id", friendId);
        FriendDetailHandler friendDetailHandler = new FriendDetailHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, friendDetailHandler);
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/detail", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * Requests a page of a friend's exercises with keys friendId, pageno and count; note the
     * lower-case pageno, unlike pageNo elsewhere. It is the only method that bypasses
     * AsyncHttpHelper.post: it builds its own client and posts to a different host. The parameters
     * are first passed through AsyncHttpHelper.addCommonParams(rp, true).
     */
    public final void getFriendExercises (String userId, String pageNo, String count) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("friendId", userId);
        rp.put("pageno", pageNo);
        rp.put("count", count);
        FriendExerciseHandler friendExerciseHandler = new FriendExerciseHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(context, friendExerciseHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            // Loopj constructor arguments: false leaves the NoHttpResponseException workaround
            // off, and 80 and 443 are the HTTP and HTTPS ports.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            client.post(context, "https://pay.study.example/payment/api/exercises/friendExercisesList", AsyncHttpHelper.addCommonParams(rp, true), xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * Pages through requests addressed to the current user using pageNo and count; WhoAddHandler
     * parses the reply.
     */
    public final void getToMeRequests(String pageNo, String count) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("pageNo", pageNo);
        rp.put("count", count);
        WhoAddHandler whoAddHandler = new WhoAddHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, whoAddHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/getToMeRequestList", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * Adds no parameters of its own; WhoAddAmountHandler handles the reply.
     */
    public final void getToMeRequestCount() {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        WhoAddAmountHandler whoAddAmountHandler = new WhoAddAmountHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, whoAddAmountHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/getToMeRequestCount", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * Also adds no parameters of its own; the reply is handled by WhoAddAmountSecondHandler.
     */
    public final void requestSupportTips() {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        WhoAddAmountSecondHandler supportTipsHandler = new WhoAddAmountSecondHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, supportTipsHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/requestSupportTips", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * All six arguments are sent as strings unchanged, so coordinates and distances must already
     * be formatted as the server expects. NearUsersHandler parses the reply as a WhoAddModel and
     * accepts it only when its result is non-null.
     */
    public final void getNearUsers(String longitude, String latitude, String minDistance, String maxDistance, String count, String friend) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("longitude", longitude);
        rp.put("latitude", latitude);
        rp.put("minDistance", minDistance);
        rp.put("maxDistance", maxDistance);
        rp.put("count", count);
        rp.put("friend", friend);
        rp.put("Constants.FRIEND", String.valueOf(friend));
        NearUsersHandler nearUsersHandler = new NearUsersHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, nearUsersHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/user/getNearUsers", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * Sends a friend request to friendId. SendRequestHandler dismisses the dialog on success or
     * failure; offline it is dismissed here instead.
     */
    public final void sendFriendRequest(String friendId) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("friend_id", friendId);
        LoadingDialog dialog = new LoadingDialog(this.context, "图片正在上传中，请稍等");
        dialog.show();
        SendRequestHandler sendRequestHandler = new SendRequestHandler(this, dialog);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, sendRequestHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/request", rp, xxbh);
        } else {
            dialog.dismiss();
            listener.onFailure(null);
        }
    }

    /**
     * Accepts the request identified by requestId, sent as request_id. ReceiveRequestHandler
     * dismisses the dialog and reports success only for status "0".
     */
    public final void receiveFriendRequest(String requestId) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("request_id", requestId);
        LoadingDialog dialog = new LoadingDialog(this.context, "图片正在上传中，请稍等");
        dialog.show();
        ReceiveRequestHandler receiveFriendRequestHandler = new ReceiveRequestHandler(this, dialog);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, receiveFriendRequestHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/receiveRequest", rp, xxbh);
        } else {
            dialog.dismiss();
            listener.onFailure(null);
        }
    }

    /**
     * Posts without parameters; SupportMeCountHandler succeeds when the reply's result is
     * non-null.
     */
    public final void getSupportMeCount() {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        SupportMeCountHandler supportMeCountHandler = new SupportMeCountHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, supportMeCountHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/getSupportMeCount", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * Pages the support-me list with pageNo and count; SupportListHandler parses it as a
     * WhoAddModel, the same model NearUsersHandler uses.
     */
    public final void getSupportMeList(String pageNo, String count) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("pageNo", pageNo);
        rp.put("count", count);
        SupportListHandler supportListHandler = new SupportListHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, supportListHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/getSupportMeList", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }

    /**
     * Removes the relation with userId, sent as friend_id, the same key getFriendDetail and
     * sendFriendRequest use. RemoveFriendHandler dismisses the dialog and requires status "0".
     */
    public final void deleteFriend(String userId) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("friend_id", userId);
        LoadingDialog dialog = new LoadingDialog(this.context, "图片正在上传中，请稍等");
        dialog.show();
        RemoveFriendHandler removeFriendHandler = new RemoveFriendHandler(this, dialog);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, removeFriendHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/friend/delete", rp, xxbh);
        } else {
            dialog.dismiss();
            listener.onFailure(null);
        }
    }

    /**
     * Same coordinate, distance and friend parameters as getNearUsers, minus count. The reply is a
     * NearbyFriendAmountModel, accepted when its result is non-null.
     */
    public final void getNearUsersCount(String longitude, String latitude, String minDistance, String maxDistance, String friend) {
        RequestParams rp = new RequestParams();
        String accessToken = UserPrefs.getToken(context);
        rp.put("longitude", longitude);
        rp.put("latitude", latitude);
        rp.put("minDistance", minDistance);
        rp.put("maxDistance", maxDistance);
        rp.put("friend", friend);
        NearUsersCountHandler nearUsersCountHandler = new NearUsersCountHandler(this);
        XXBHttpResponseHandler xxbh = new XXBHttpResponseHandler(this.context, nearUsersCountHandler);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.addCookieHeader(false, accessToken);
            AsyncHttpHelper.post(this.context, false, "https://webapi.study.example/api/user/getNearUsersCount", rp, xxbh);
        } else {
            listener.onFailure(null);
        }
    }
}
