/*
 * Describes one entry of the Upload table. Columns gives its content URI, the column names, a
 * timestamp sort order and the status codes, and each column name is spelled the same as its
 * public field. The fields hold one row's values. writeToParcel writes the nine fields in a fixed
 * order, and CREATOR builds a new object by reading them back in that same order, so an instance
 * can be passed between Android components.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class UploadFiles implements Parcelable {
    public static final String TABLE_NAME = "Upload";

    public final static class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/Upload");

        public static final String _ID = BaseColumns._ID;
        public static final String IMG_LOCAL_UUID = "imgLocalUuid";
        public static final String IMG_ID = "imgId"; // 服务端分配图片ID
        public static final String IMG_ORIGIN_PATH = "imgOriginPath"; // 图片本地存储路径
        public static final String IMG_GRAY_PATH = "imgGrayPath"; // 图片本地灰度图存储路径
        public static final String TIME_STAMP = "timeStamp"; // 时间戳, 用于排序
        public static final String BLUR_VALUE = "blurValue"; // 模糊值
        public static final String UPDATE_TIMESTAMP = "updateTimestamp"; // 更新时间戳
        public static final String STATUS = "status";
        public static final String RETRY = "retry"; // 重试次数

        /**
         * Smaller timeStamp values come first, so rows are listed oldest first.
         */
        public static final String SORT_ORDER = TIME_STAMP + " ASC";

        /**
         * Values for the status column and field; a new object starts at STATE_INIT because the
         * status field defaults to 0.
         */
        public static final int STATE_INIT = 0;
        public static final int STATE_UPLOAD_WAITING = 1;
        public static final int STATE_UPLOADED_FAILED = 2;
        public static final int STATE_UPLOADED = 3;
        public static final int STATE_RECOGNIZED = 4;
        public static final int STATE_DELETED = 5;
    }

    public String imgLocalUuid;
    public String imgId; // 服务端分配图片ID
    public String imgOriginPath; // 图片本地存储路径
    public String imgGrayPath; // 图片本地灰度图存储路径
    public long timeStamp = 0; // 时间戳, 用于排序
    public int blurValue; // 模糊度
    public long updateTimestamp = 0; // updateTimestamp
    public int status = 0;
    public int retry = 0; // 重试次数

    public UploadFiles() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the contract for createFromParcel: adding, removing or reordering a
        // field must be mirrored there, or later values are read into the wrong fields.
        out.writeString(imgLocalUuid);
        out.writeString(imgId);
        out.writeString(imgOriginPath);
        out.writeString(imgGrayPath);
        out.writeLong(timeStamp);
        out.writeInt(blurValue);
        out.writeLong(updateTimestamp);
        out.writeInt(status);
        out.writeInt(retry);
    }

    public static final Parcelable.Creator<UploadFiles> CREATOR = new Parcelable.Creator<UploadFiles>() {
        public UploadFiles createFromParcel(Parcel in) {
            // Reads the fields back in exactly the order writeToParcel wrote them; a string
            // written as null comes back as null.
            UploadFiles uploadFiles = new UploadFiles();
            uploadFiles.imgLocalUuid = in.readString();
            uploadFiles.imgId = in.readString();
            uploadFiles.imgOriginPath = in.readString();
            uploadFiles.imgGrayPath = in.readString();
            uploadFiles.timeStamp = in.readLong();
            uploadFiles.blurValue = in.readInt();
            uploadFiles.updateTimestamp = in.readLong();
            uploadFiles.status = in.readInt();
            uploadFiles.retry = in.readInt();
            return uploadFiles;
        }

        @Override
        public UploadFiles[] newArray(int size) {
            return new UploadFiles[size];
        }
    };

}
