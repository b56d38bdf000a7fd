/*
 * Holds one circle post together with its author's details, best-answer and support flags, and
 * list bookkeeping such as status, tag and last-modified time. It implements Parcelable:
 * writeToParcel emits 27 values in a fixed order and CREATOR reads them back in that same order
 * into a fresh instance, so the two lists must change together. The two view references, title,
 * is_friend, postDisplayTime and myReplyContent are not parceled and come back as null or 0. The
 * nested Columns class supplies column names, status and type codes, a content URI and sort orders
 * for the table named by TABLE_NAME.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

public class CircleModel implements Parcelable {

    /**
     * Direct view references held by the model; they are not written to the parcel, so a copy
     * rebuilt from a parcel has both set to null.
     */
    public ImageView heartIv;

    public TextView heartTv;

    /**
     * Neither title nor is_friend is parceled, so both are null after a round trip.
     */
    public String title;

    public String is_friend;

    public String userId;

    public String userName;

    public String userGrade;

    public String userAvatar;

    public int userGender;

    public String userSchool;


    public String postPic;

    public String bestReply;

    public int isBest;

    /**
     * Starts at 0, equal to Columns.TEMP_NONE; it is parceled, so a TEMP_USER value survives a
     * round trip.
     */
    public int isTemp = 0;

    public String isBestUrl;


    public int isBestReply;

    public int topType;

    /**
     * Defaults to -1, which matches none of the STATUS_ codes in Columns (1 to 8); it is parceled,
     * so -1 also survives a round trip.
     */
    public int status = -1;

    /**
     * Parceled as an int; its column constant is CIRCLE_TAG_ID, whose column name differs from
     * this field's name.
     */
    public int tag_id;

    public long lastmodify;

    public String imageUrls;


    /**
     * Like postDisplayTime, this is not parceled and is null after a round trip.
     */
    public String myReplyContent;

    /**
     * POST_ID 主键
     */
    public String postId;
    /**
     * POST_TITLE
     */
    public String postTitle;
    /**
     * POST_CONTENT
     */
    public String postContent;
    /**
     * POST_CREATETIME
     */
    public long postCreateTime;

    /**
     * 显示时间
     */
    public long postDisplayTime;
    /**
     * POST_UP_COUNT
     */
    public long postUpCount;

    public String replyId;
    /**
     * POST_COMMENT_COUNT
     */
    public long postCommentCount;
    /**
     * 点赞数量
     */
    public long postPraiseCount;

    public int isSupport;

    public int total;

    /**
     * Returns 0 because the parcel holds only strings, longs and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 27 values: text with writeString, counts and times with writeLong, flags and codes
     * with writeInt. This order is the parcel layout; CREATOR must read the same types in the same
     * sequence, or every later field picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postId);
        dest.writeString(this.postTitle);
        dest.writeString(this.postContent);
        dest.writeString(this.postPic);
        dest.writeLong(this.postCreateTime);
        dest.writeLong(this.postUpCount);
        dest.writeLong(this.postCommentCount);
        // postPraiseCount has no counterpart in CircleModel_Other, whose layout goes straight from
        // postCommentCount to userId, so the two parcel formats split here and cannot be read as
        // each other.
        dest.writeLong(this.postPraiseCount);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userGrade);
        dest.writeString(this.userAvatar);
        dest.writeInt(this.userGender);
        dest.writeInt(this.status);
        dest.writeInt(this.isBest);
        dest.writeString(this.isBestUrl);
        dest.writeString(this.replyId);
        dest.writeInt(this.isSupport);
        dest.writeInt(this.topType);
        dest.writeInt(this.isTemp);
        dest.writeString(this.bestReply);
        dest.writeInt(this.isBestReply);
        dest.writeInt(this.total);
        dest.writeInt(this.tag_id);
        dest.writeLong(this.lastmodify);
        dest.writeString(this.imageUrls);
        dest.writeString(this.userSchool);
    }

    /**
     * Rebuilds a post by creating an instance with default field values, then overwriting each
     * parceled field in writeToParcel's order; fields that are never parceled keep null or 0.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CircleModel createFromParcel(Parcel source) {
            CircleModel circleModel = new CircleModel();
            circleModel.postId = source.readString();
            circleModel.postTitle = source.readString();
            circleModel.postContent = source.readString();
            circleModel.postPic = source.readString();
            circleModel.postCreateTime = source.readLong();
            circleModel.postUpCount = source.readLong();
            circleModel.postCommentCount = source.readLong();
            circleModel.postPraiseCount = source.readLong();
            circleModel.userId = source.readString();
            circleModel.userName = source.readString();
            circleModel.userGrade = source.readString();
            circleModel.userAvatar = source.readString();
            circleModel.userGender = source.readInt();
            circleModel.status = source.readInt();
            circleModel.isBest = source.readInt();
            circleModel.isBestUrl = source.readString();
            circleModel.replyId = source.readString();
            circleModel.isSupport = source.readInt();
            circleModel.topType = source.readInt();
            circleModel.isTemp = source.readInt();
            circleModel.bestReply = source.readString();
            circleModel.isBestReply = source.readInt();
            circleModel.total = source.readInt();
            circleModel.tag_id = source.readInt();
            circleModel.lastmodify = source.readLong();
            circleModel.imageUrls = source.readString();
            circleModel.userSchool = source.readString();
            return circleModel;
        }

        // Returns an array of the requested size with every slot null.
        public CircleModel[] newArray(int size) {
            return new CircleModel[size];
        }
    };

    /**
     * 问吧table名
     */
    public static final String TABLE_NAME = "circle";

    /**
     * Constants for a table: column names, all equal to the matching field names except
     * circle_tag_id for tag_id, plus _id with no field; list status codes; top-type and temp
     * codes; a content URI; and sort orders.
     */
    public static final class Columns {

        /**
         * STATUS_ codes run 1 to 8 with no gaps; none equals the -1 default of the status field.
         */
        public static final int STATUS_HOT_TOPIC = 0x01;//热门话题

        public static final int STATUS_NEW_TOPIC = 0x02;//最新话题

        public static final int STATUS_MYPOST = 0x03;//我的话题

        public static final int STATUS_REPLY = 0x04;//我回复的话题

        public static final int STATUS_SUPPORT = 0x05;//我点赞的话题

        public static final int STATUS_MYREPLY = 0x06;//回复我的

        public static final int STATUS_LITLE_STAR = 0x07;//小明星

        public static final int STATUS_FRIEND_DETAIL_VISIT = 0x08;//其他账户详情

        /**
         * 全局访问Uri定义
         */
        public static final Uri URI = Uri.parse(
                "content://com.calsazo.tutor/circle");

        /**
         * post主键
         */
        public static final String POST_ID = "postId";
        /**
         * title
         */
        public static final String TITLE = "title";
        /**
         * is_friend
         */
        public static final String IS_FRIEND = "is_friend";

        public static final String USER_SCHOOL = "userSchool";


        /**
         * post标题
         */
        public static final String POST_TITLE = "postTitle";
        /**
         * POST_CONTENT
         */
        public static final String POST_CONTENT = "postContent";

        /**
         * POST_PIC
         */
        public static final String POST_PIC = "postPic";

        /**
         * 创建时间
         */
        public static final String POST_CREATETIME = "postCreateTime";

        /**
         * POST_UP_COUNT
         */
        public static final String POST_UP_COUNT = "postUpCount";

        /**
         * POST_COMMENT_COUNT
         */
        public static final String POST_COMMENT_COUNT = "postCommentCount";

        /**
         * 点赞数量
         */
        public static final String POST_PRAISE_COUNT = "postPraiseCount";

        /**
         * 用户ID
         */
        public static final String USER_ID = "userId";

        /**
         * 用户名称
         */
        public static final String USER_NAME = "userName";
        /**
         * 用户年级
         */
        public static final String USER_GRADE = "userGrade";

        public static final String USER_AVATAR = "userAvatar";

        public static final String USER_GENDER = "userGender";
        /**
         * record_id
         */
        public static final String _ID = "_id";
        /**
         * status
         */
        public static final String STATUS = "status";

        public static final String IS_BEST = "isBest";

        public static final String IS_BEST_URL = "isBestUrl";

        public static final String REPLY_ID = "replyId";

        /**
         * 回复内容
         */
        public static final String MY_REPLY_CONTENT = "myReplyContent";


        public static final String IS_SUPPORT = "isSupport";

        public static final String BEST_REPLY = "bestReply";

        public static final String IS_BEST_REPLY = "isBestReply";

        public static final String TOTAL = "total";

        public static final String IS_TEMP = "isTemp";


        /**
         * 0不置顶，1置顶，2精华
         */
        public static final String TOP_TYPE = "topType";

        /**
         * TOP_TYPE_ codes run 1 to 4; 0 has no constant here.
         */
        public static final int TOP_TYPE_ZHI_DING = 0x1;

        public static final int TOP_TYPE_JING_HUA = 0x2;

        public static final int TOP_TYPE_HUO_DONG = 0x3;

        public static final int TOP_TYPE_TOPIC = 0x4;

        /**
         * Values for isTemp; TEMP_NONE matches the field's default.
         */
        public static final int TEMP_NONE = 0;
        public static final int TEMP_USER = 1;

        public static final String CIRCLE_TAG_ID = "circle_tag_id";

        public static final String POST_LASTMODIFY = "lastmodify";

        public static final String IMAGE_URLS = "imageUrls";

        /**
         * 默认排序
         */
        public static final String SORT_ORDER = POST_CREATETIME + " DESC";
        /**
         * SORT_ORDER evaluates to postCreateTime DESC (newest first) and DETAIL_SORT_ORDER to
         * postCreateTime ASC (oldest first), both ORDER BY fragments built from POST_CREATETIME.
         */
        public static final String DETAIL_SORT_ORDER = POST_CREATETIME + " ASC";
    }

}
