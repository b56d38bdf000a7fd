package com.calsazo.tutor.model;

/**
 * Every field, counts and times included, is a String, so numeric use needs parsing and must allow
 * for null.
 */
public class TopicNew {

    public String _id;        // 帖子主键ID
    public String content;         // 内容
    public String author_id;        // 作者ID
    public String reply_count;        // 参加讨论的次数(回答数)
    public String reply_user_count;        // 回复人数,参加讨论的人数
    public String lastmodify;    // 最后回复时间
    public String best_reply_userid;    // 被采纳作者ID
    public String is_accept;        //是否被采纳
    public String accept_time;      //采纳时间
    public String outtime;          //悬赏过期时间
    public String score;            //悬赏分数
    public String createtime;       //悬赏发布时间
    public String top_type;         // 搜索回来的参数
    public String subject;    // 学科
    public String grade;    // 年级（课程）
    public String image_url;  // 图片
    public String url;          // 搜索回来的URL
    public String isself;//判断帖子是否是自己发的
}
