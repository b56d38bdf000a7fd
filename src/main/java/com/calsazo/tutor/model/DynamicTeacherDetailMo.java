/*
 * Holds one teacher post as public fields: the post's own values, up to four image URLs, the
 * author's profile values, an optional nested AudioSet, vote and comment counts, and ready-made
 * display strings. It has no behaviour of its own, so code that fills or reads it works on the
 * fields directly.
 */
package com.calsazo.tutor.model;

public class DynamicTeacherDetailMo {
    public long id;
    public int dynamicType;
    public String description;
    public String teacherId;
    public String setId;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public String imageUrl4;
    public int status;
    /**
     * The boxed Long and Integer fields can be null when no value was set, unlike id, dynamicType
     * and status, which are primitives and default to zero.
     */
    public Long createTime;
    public Long updateTime;
    public String teacherAvatarUrl;
    public String teacherNickname;
    public Integer teacherGender;
    public Integer teacherCourseYear;
    public Integer teacherStar;
    public AudioSet audioSet;
    public Integer countUpVote;
    public boolean canUpVote;
    public Integer countComment;

    public boolean canDelete;
    public String createTimeListStr;
    public String createTimeDetailStr;

    public String gradeStr;
    public String gradeIds;
    public String gradeIdsStr;

    public static class AudioSet {
        public String id;
        public String name;
        public String teacherId;
        public int badCounts;
        public int midCounts;
        public int goodCounts;
        public Integer price;
        public Integer countSales;
        public Long createTime;
        public Long updateTime;
    }
}
