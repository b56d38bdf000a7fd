/*
 * Response with a numeric status, a message and a list of teacher images.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class TeacherImagesModel {

    public int status;//状态码
    public String msg;
    public ArrayList<TeacherImage> result;

    /**
     * This is a non-static inner class; each image has ids, a url, and create and update times,
     * all as strings.
     */
    public class TeacherImage {

        public String id;
        public String teacherId;
        public String imgUrl;
        public String createTime;
        public String updateTime;

    }
}
