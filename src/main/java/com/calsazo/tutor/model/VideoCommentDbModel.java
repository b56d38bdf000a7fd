/*
 * Describes one row of the videoComment table. Columns gives the content URI, a newest-first sort
 * order and column names that equal the field names. The fields put a comment's id, content and
 * create time, its author's id, name, avatar and gender, and the video id into one flat object.
 * writeToParcel and CREATOR move all eight fields in one fixed order, so the object can be passed
 * between Android components.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class VideoCommentDbModel implements Parcelable {
    public static final String TABLE_NAME = "videoComment";

    public final static class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/videoComment");
        public static final String _ID = BaseColumns._ID;

        public static final String POST_ID = "postId"; // 视频评论帖子id
        public static final String POST_CONTENT = "postContent"; // 视频评论帖子内容
        public static final String POST_CREATETIME = "postCreateTime"; // 视频评论帖子发布时间

        /**
         * Largest postCreateTime first, so the newest comments are listed at the top.
         */
        public static final String SORT_ORDER = POST_CREATETIME + " DESC";

        public static final String USER_ID = "userId";
        public static final String USER_NAME = "userName";
        public static final String USER_AVATAR = "userAvatar";
        public static final String USER_GENDER = "userGender";

        public static final String VIDEO_ID = "videoId";
    }

    public String postId;
    public String postContent;
    public long postCreateTime;
    public String userId;
    public String userName;
    public String userAvatar;
    public int userGender;
    public String videoId;

    public VideoCommentDbModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the contract for createFromParcel; any change to the fields must be
        // made in both places in the same position, or values shift into the wrong fields.
        out.writeString(postId);
        out.writeString(postContent);
        out.writeLong(postCreateTime);
        out.writeString(userId);
        out.writeString(userName);
        out.writeString(userAvatar);
        // Gender travels as a plain int, with no check on its range.
        out.writeInt(userGender);
        out.writeString(videoId);
    }

    public static final Parcelable.Creator<VideoCommentDbModel> CREATOR = new Parcelable.Creator<VideoCommentDbModel>() {
        public VideoCommentDbModel createFromParcel(Parcel in) {
            // Reads the fields in the same order writeToParcel wrote them; strings written as null
            // come back as null.
            VideoCommentDbModel m = new VideoCommentDbModel();
            m.postId = in.readString();
            m.postContent = in.readString();
            m.postCreateTime = in.readLong();
            m.userId = in.readString();
            m.userName = in.readString();
            m.userAvatar = in.readString();
            m.userGender = in.readInt();
            m.videoId = in.readString();
            return m;
        }

        @Override
        public VideoCommentDbModel[] newArray(int size) {
            return new VideoCommentDbModel[size];
        }
    };

}
