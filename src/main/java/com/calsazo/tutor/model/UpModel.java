/*
 * Holds an integer status and support state, both zero by default, plus a message and a post id.
 */
package com.calsazo.tutor.model;

public class UpModel {

    public int status = 0;
    public String msg;
    public int isSupport =0; //true为已点赞、false为已取消点赞(服务器端动态返回状态)
    public String post_id;

}
