/*
 * Holds one prize entry and can travel through an Android Parcel. Its Columns class names the ops
 * table keys and the content URI. writeToParcel and CREATOR must handle the six fields in the same
 * order: id, type, image URL, link URL, text, timestamp. A mismatch would shift values into the
 * wrong fields.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class OpsModel implements Parcelable{

    public String prizeId;

    public int prizeType;

    public String prizeImageUrl;

    public String prizeUrl;

    public String prizeText;

    public long prizeTimeStamp;

    public static final String TABLE_NAME = "ops";

    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/"
                + OpsModel.TABLE_NAME);
        /**
         * Sorts rows newest first on the timestamp column, the same key that TIMESTAMP names.
         */
        public static final String SORT_ORDER  = "timestamp"+ " DESC";

        public static final String _ID = "_id";

        public static final String PRIZE_ID = "prize_id";

        public static final String PRIZE_TYPE = "prize_type";

        public static final String PRIZE_IMAGE_URL = "image_url";

        public static final String PRIZE_URL = "prize_url";

        public static final String PRIZE_TEXT = "prize_text";

        public static final String TIMESTAMP = "timestamp";

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prizeId);
        dest.writeInt(prizeType);
        dest.writeString(prizeImageUrl);
        dest.writeString(prizeUrl);
        dest.writeString(prizeText);
        dest.writeLong(prizeTimeStamp);
    }

    /**
     * Builds a fresh OpsModel with the no-argument constructor and fills its fields in write
     * order. Adding a field therefore means changing both this creator and writeToParcel.
     */
    public static final Creator CREATOR = new Creator() {
        public OpsModel createFromParcel(Parcel in) {
            OpsModel opsModel = new OpsModel();
            opsModel.prizeId = in.readString();
            opsModel.prizeType = in.readInt();
            opsModel.prizeImageUrl = in.readString();
            opsModel.prizeUrl = in.readString();
            opsModel.prizeText = in.readString();
            opsModel.prizeTimeStamp = in.readLong();
            return opsModel;
        }

        public OpsModel[] newArray(int size) {
            return new OpsModel[size];
        }
    };

}
