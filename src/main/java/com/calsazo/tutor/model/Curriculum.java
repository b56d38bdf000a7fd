/*
 * Holds one curriculum's descriptive fields, teacher details, phone, order value, an int status
 * and type, and long create, update, start and end times.
 */
package com.calsazo.tutor.model;

public class Curriculum {
    public String _id;
    public String name;
    public String description;
    public long createTime;
    public long updateTime;
    public String picUrl;
    public String fitPerson;
    public String priorPerson;
    public String teacherName;
    public int order;
    /**
     * 0停用，1启用
     */
    public int status;
    public int type;
    public String signPhone;
    public String _class;
    public String operater;
    public String applyPerson;
    public String teacherDesc;
    public long startTime;
    public long endTime;
}
