/*
 * Holds course fields; price and status are strings, while id is an int.
 */
package com.calsazo.tutor.model;

/**
 * 个人中看讲师数据
 */

public class CourseItem {


    public int id;
    public String name;
    public String introduce;
    public String price;

    public String teacherId;
    public String status;
}
