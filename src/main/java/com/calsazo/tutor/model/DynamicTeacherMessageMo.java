/*
 * Describes one message on a teacher post: its ids and type, a nested Data block with the content
 * and reply details, and an Author block with profile values.
 */
package com.calsazo.tutor.model;

public class DynamicTeacherMessageMo {
    public long id;
    public int type;
    public long teacher_trend_id;
    public Data data;
    public Author author;

    /**
     * createTime and updateTime are primitive longs here, so a missing value reads as 0 rather
     * than null.
     */
    public static class Data {
        public long id;
        public long dynamicId;
        public String replyId;
        public String repliedUserId;
        public String repliedUserName;
        public int repliedType;
        public int type;
        public String content;
        public String imageUrl;
        public boolean canDelete;
        public long createTime;
        public long updateTime;
        public int status;

        public String createTimeListStr;
        public String createTimeDetailStr;
    }

    public static class Author {
        public String id;
        public String avatarUrl;
        public int gender;
        public String nickname;
    }
}
