/*
 * Describes one row of the video table and carries it through a Parcel as nine values in fixed
 * order. The column strings differ from the field names, for example videoUrl against url and
 * videoTime against time, so nothing can pair them by name alone. isNew has no column constant at
 * all. Every field starts non-null, or at a number.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class VideoDbModel implements Parcelable {
    public static final String TABLE_NAME = "video";

    public final static class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/video");
        public static final String _ID = BaseColumns._ID;

        public static final String VIDEO_ID = "videoId";
        public static final String VIDEO_URL = "videoUrl";
        public static final String VIDEO_NAME = "videoName";
        public static final String VIDEO_PHOTO = "videoPhoto";
        public static final String VIDEO_TIME = "videoTime";
        public static final String VIDEO_COMMENT_NUM = "videoCommentNum";
        public static final String VIDEO_TYPE = "type";
        public static final String VIDEO_DESCRIPTION = "description";
    }

    /**
     * Strings default to empty rather than null, so a freshly built object writes empty strings
     * into the parcel.
     */
    public String videoId = "";
    public String url = "";
    public String name = "";
    public String photo = "";
    /**
     * isNew starts at 1, while time, commentNum and type start at 0.
     */
    public int isNew = 1;
    public int time = 0;
    public int commentNum = 0;
    public int type = 0;
    public String description = "";

    public VideoDbModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match createFromParcel exactly; inserting a field in only one place
        // shifts every later value.
        out.writeString(videoId);
        out.writeString(url);
        out.writeString(name);
        out.writeString(photo);
        out.writeInt(isNew);
        out.writeInt(time);
        out.writeInt(commentNum);
        out.writeInt(type);
        out.writeString(description);
    }

    public static final Parcelable.Creator<VideoDbModel> CREATOR = new Parcelable.Creator<VideoDbModel>() {
        public VideoDbModel createFromParcel(Parcel in) {
            // Starts from the defaulted constructor, then overwrites every field in write order,
            // so none of the defaults survive a round trip.
            VideoDbModel m = new VideoDbModel();
            m.videoId = in.readString();
            m.url = in.readString();
            m.name = in.readString();
            m.photo = in.readString();
            m.isNew = in.readInt();
            m.time = in.readInt();
            m.commentNum = in.readInt();
            m.type = in.readInt();
            m.description = in.readString();
            return m;
        }

        @Override
        public VideoDbModel[] newArray(int size) {
            return new VideoDbModel[size];
        }
    };


}
