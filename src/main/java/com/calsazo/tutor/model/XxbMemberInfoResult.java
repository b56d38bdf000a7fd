/*
 * Holds a member-info response: msg and status, plus a result with user id, VIP type and VIP
 * expiry time.
 */
package com.calsazo.tutor.model;

public class XxbMemberInfoResult {

    public String msg;
    public int status;
    public XxbMemberInfoModel result;
    public class XxbMemberInfoModel {
        public String user_id;
        public int vip_type;
        public long vip_expire_time;

    }
}
