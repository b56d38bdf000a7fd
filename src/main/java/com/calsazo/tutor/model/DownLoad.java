/*
 * Holds one download record: ids, video and file URLs, a string status of 1 or 0, wbId with
 * wbVersion, a file type, create and update times and countFinish.
 */
package com.calsazo.tutor.model;

public class DownLoad {

    /**
     * 基础属性
     */

    public String id;// ID
    public String teacherId;// 老师的ID
    public String feudDetailId;// 套餐购买的ID
    public String videoUrl;// 视频Url
    public String fileUrl;// 文件Url
    public String status;// 状态 完成或未完成 1/0
    public String wbId;
    public int wbVersion;
    public String questRealId;
    public String fileType;

    public long createTime;
    public long updateTime;
    public int countFinish;

}
