/*
 * Paged exercise-set response whose result wraps a list of ExerciseBookItem. isRefresh is not part
 * of the server payload's shown structure and is left for the caller to set. Each item carries
 * teacher details, price, rating counts, follow and buy state, and a nested student comment.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Description 音频精练集
 */
public class BdExerciseBookModel {
    public int status;

    public String msg;

    /**
     * Null when the response has no result object.
     */
    public Result result;
    // 是否是刷新得到的数据
    public boolean isRefresh;

    /**
     * Wrapper around the item list.
     */
    public class Result {

        public ArrayList<ExerciseBookItem> data;
    }

    /**
     * One set as listed, combining the set's own data with the teacher's nickname, avatar, star
     * rating and gender.
     */
    public class ExerciseBookItem {
        /**
         * id
         */
        public String id;

        /**
         * 老师id
         */
        public String teacherId;

        /**
         * 昵称
         */
        public String nickname;

        /**
         * 教辅名称
         */
        public String name;

        /**
         * Status code kept as an int.
         */
        public int status;

        /**
         * Timestamps are boxed Longs, so a missing key leaves them null, unlike the long fields in
         * BdExerciseBookItem.
         */
        public Long createTime;

        public Long updateTime;

        /**
         * 教辅价格
         */
        public int price;

        /**
         * 是否免费
         */
        public int isFree;

        /**
         * 描述
         */
        public String description;

        /**
         * 头像url
         */
        public String avatarUrl;

        /**
         * 老师星级
         */
        public int star;

        /**
         * 好评
         */
        public int goodCounts;

        /**
         * 中评
         */
        public int midCounts;

        /**
         * 差评
         */
        public int badCounts;

        // 性别
        public int gender;

        /**
         * 关注状态
         */
        public boolean followed;

        /**
         * 是否购买
         */
        public boolean buyStatus;

        /**
         * 老师关注状态
         */
        public boolean flowedTeacher;

        /**
         * 音频数量
         */
        public int countAudio;

        /**
         * 销售数量
         */
        public int countSales;

        /**
         * Null when the JSON has no studentComment object.
         */
        public ExerciseBookStudentComment studentComment;

        /**
         * The student's own comment with a long timestamp; hasComment tells whether one exists.
         */
        public class ExerciseBookStudentComment {
            /**
             * 是否评论过
             */
            public boolean hasComment;
            /**
             * 评论类型
             */
            public int type;
            /**
             * 评论数据
             */
            public String comment;
            /**
             * 时间戳
             */
            public long time;
            /**
             * 針對音频集的评论id
             */
            public String exercisesId;
        }
    }
}
