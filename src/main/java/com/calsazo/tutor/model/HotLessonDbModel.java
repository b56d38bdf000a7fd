/*
 * Describes a hot lesson, usable both as a hotLesson table row through Columns and as a Parcelable
 * handed between screens. writeToParcel writes the eleven fields in one fixed order, and CREATOR
 * rebuilds an object through the Parcel constructor, which reads them back in that same order. A
 * field added to one list but not the other, or at a different place, shifts every later value
 * into the wrong field.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

/**
 * A hot lesson open for sign-up, as kept in the hotLesson table and handed to its detail screen.
 */
public class HotLessonDbModel implements Parcelable {
    public static final String TABLE_NAME = "hotLesson";

    public String lessonName;
    public String lessonPhoto;
    public String lessonDesc;
    public String suitablePeople;
    public long startTime;
    public long endTime;
    public String teacherName;
    public String teacherDesc;
    public String reserveNum;
    public String limit;
    public String reserveTelNum;

    /**
     * Lets code build an instance field by field; the Parcel constructor is package-private and is
     * reached through CREATOR.
     */
    public HotLessonDbModel() {
    }

    HotLessonDbModel(Parcel in) {
        lessonName = in.readString();
        lessonPhoto = in.readString();
        lessonDesc = in.readString();
        suitablePeople = in.readString();
        // The two times are read with readLong because they were written with writeLong; any other
        // read would misplace the later values.
        startTime = in.readLong();
        endTime = in.readLong();
        teacherName = in.readString();
        teacherDesc = in.readString();
        reserveNum = in.readString();
        limit = in.readString();
        reserveTelNum = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel, so
     * it must keep this name and stay public.
     */
    public static final Parcelable.Creator<HotLessonDbModel> CREATOR = new Parcelable.Creator<HotLessonDbModel>() {
        @Override
        public HotLessonDbModel createFromParcel(Parcel in) {
            return new HotLessonDbModel(in);
        }

        @Override
        public HotLessonDbModel[] newArray(int size) {
            // Returns an array whose slots are all null, for the platform to fill.
            return new HotLessonDbModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since the object holds no file descriptors.
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lessonName);
        dest.writeString(lessonPhoto);
        dest.writeString(lessonDesc);
        dest.writeString(suitablePeople);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(teacherName);
        dest.writeString(teacherDesc);
        dest.writeString(reserveNum);
        dest.writeString(limit);
        dest.writeString(reserveTelNum);
    }

    public static final class Columns {
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);

        public static final String _ID = BaseColumns._ID;
        public static final String LESSON_NAME = "lessonName";
        public static final String LESSON_PHOTO = "lessonPhoto";
        public static final String LESSON_DESC = "lessonDesc";
        public static final String SUITABLE_PEOPLE = "suitablePeople";
        public static final String START_TIME = "startTime";
        public static final String END_TIME = "endTime";
        public static final String TEACHER_NAME = "teacherName";
        public static final String TEACHER_DESC = "teacherDesc";
        public static final String RESERVE_NUM = "reserveNum";
        /**
         * The stored column is lessonLimit, not limit, so a cursor lookup must use this constant
         * rather than the field's name.
         */
        public static final String LIMIT = "lessonLimit";
        public static final String RESERVE_TEL_NUM = "reserveTelNum";
    }
}
