/*
 * Bundles user info and counts with request and support data; distance and supportTime stay
 * strings.
 */
package com.calsazo.tutor.model;

public class WhoAddItem {

    public FriendUserInfo user_info;
    public FriendUserCount user_count;
    public RequestDetail request_detail;
    public FromRequest from_request;//加我好友申请数据
    public ToRequest to_request;//我的加好友请求数据
    public RankSupport support;//点赞排行数据
    public String distance;//离自己距离（米）
    public String supportTime;
}
