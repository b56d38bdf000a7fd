/*
 * Groups a RankSupport, a SupportUserInfo and a SupportUserCount.
 */
package com.calsazo.tutor.model;

public class SupportBody {
    public RankSupport support;
    public SupportUserInfo user_info;
    public SupportUserCount user_count;

    public SupportBody() {
    }

}
