/*
 * Audio exercise-set response. The result maps string keys to lists of AudioExercise entries, so
 * each key groups several lectures.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description 音频精练集
 */
public class AudioExerciseModel {
    public int status;
    public String msg;
    /**
     * The map keys come straight from the response JSON, and each key's list keeps the order the
     * server sent.
     */
    public HashMap<String, ArrayList<AudioExercise>> result;

    /**
     * One lecture in a set, with its price and payment state, teacher details, grade list and
     * pre-formatted grade text; isLastItem marks the set's final lecture.
     */
    public class AudioExercise {
        /** 音频集ID */
        public String audioId;
        /** 音频集名称 */
        public String name;
        /** 音频集类型 */
        public int type;
        /** 音频序号 */
        public int auidio_index;
        /** 是否付费了 */
        public boolean is_pay;
        /** 价格 */
        public int price;
        /** 老师id */
        public String teacherId;
        /** 老师昵称 */
        public String teacherNickname;
        /** 老师姓名 */
        public String teacherName;
        /** 老师性别 */
        public int teacherGender;
        /** 老师电话 */
        public String phoneNumber;
        /** 音频集描述 */
        public String description;
        /** 适用年级 */
        public ArrayList<String> grades;
        /** 格式化过后的适用年级 */
        public String fomatted_grade;
        /** 评论数 */
        public int comment_count;
        /** 老师头像url */
        public String teacherAvatarUrl;
        /** 精练集ID */
        public String setId;
        /** 是否是这一组系列的最后一节讲义 */
        public boolean isLastItem;
    }
}
