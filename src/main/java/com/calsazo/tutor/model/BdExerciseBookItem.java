/*
 * One audio exercise set, as parsed from JSON. Unlike AudioSet, the rating counts are ints and
 * isFree is an int flag. isPay, isBuy and buyStatus are separate booleans. items holds the set's
 * units and chapters as a single string.
 */
package com.calsazo.tutor.model;

/**
 * Description 音频精练集
 */
public class BdExerciseBookItem {
    /**
     * 主键
     */
    public String id;

    /**
     * 教辅id
     */
    public String setId;

    /**
     * 辅导老师id
     */
    public String teacherId;

    /**
     * 教辅名称
     */
    public String name;

    /**
     * 音频数量
     */
    public int countAudio;

    /**
     * 价格
     */
    public int price;

    /**
     * 销售数量
     */
    public int countSales;

    /**
     * 各年级编码
     */
    public String gradeIds;

    /**
     * 各科目编码
     */
    public String subjectIds;

    /**
     * 描述
     */
    public String description;

    /**
     * 状态
     */
    public int status;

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

    /**
     * 是否免费
     */
    public int isFree;

    /**
     * 是否已付费
     */
    public boolean isPay;

    /**
     * 是否购买
     */
    public boolean isBuy;

    /**
     * Creation and update times are plain longs, so a missing key reads as 0.
     */
    public long createTime;

    public long updateTime;

    /**
     * 首页推荐标签
     */
    public int topTag;

    /**
     * 音频精练集的单元和章节
     */
    public String items;

    /**
     * 购买状态
     */
    public boolean buyStatus;

    /**
     * Order number for the purchase as a long.
     */
    public long orderNo;

    /**
     * The current student's comment on this set; it stays null when the JSON omits it.
     */
    public StudentComment studentComment;

    public class StudentComment {
        /**
         * 针对音频集的评论id
         */
        public String exercisesId;

        /**
         * 评论类型
         */
        public int type;

        /**
         * 评论内容
         */
        public String comment;

        /**
         * 是否评论过
         */
        public boolean hasComment;
    }
}
