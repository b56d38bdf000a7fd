/*
 * Represents one row of the local teacher table and can be passed between Android components as a
 * Parcelable. Columns names the table, its content URI and its column keys, which the public
 * fields mirror. writeToParcel writes the twelve fields in a fixed order, and CREATOR reads them
 * back in that same order, so both lists must change together.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class TeacherDbModel implements Parcelable {

    public static final String TABLE_NAME = "teacher";

    public static final class Columns {
        /**
         * Content URI for the teacher table under the com.calsazo.tutor authority.
         */
        public static final Uri URI = Uri.parse("content://com.calsazo.tutor/" + TABLE_NAME);
        public static final String _ID = "_id";
        public static final String NAME = "name";
        public static final String TEACHER_ID = "teacherId";
        public static final String SUBJECT = "subject";
        public static final String GRADE = "grade";
        public static final String TEACHER_PHOTO = "teacher_photo";
        public static final String FOLLOW = "follow";
        public static final String TEACHER_IDENTITY = "teacherIdentity";
        public static final String COURSE_YEAR = "courseYear";
        public static final String STAR = "star";
        public static final String GENDER = "gender";
        public static final String SELF_DESCRIPTION = "selfDescription";
        public static final String TYPE = "type";
    }

    /**
     * Strings default to empty and ints to 0, so a newly built model has no null fields;
     * readString can still set a field back to null if a null was written.
     */
    public String name = "";
    public String teacherId = "";
    public String subject = "";
    public String grade = "";
    public String teacherPhoto = "";
    public int follow = 0;
    public int teacherIdentify = 0;
    public int courseYear = 0;
    public int star = 0;
    public int gender = 0;
    public String selfDescription = "";

    public int type = 0;

    /**
     * CREATOR uses this constructor and then fills every field.
     */
    public TeacherDbModel(){
    }

    public static final Creator<TeacherDbModel> CREATOR = new Creator<TeacherDbModel>() {
        @Override
        public TeacherDbModel createFromParcel(Parcel in) {
            // Reads values in exactly the order writeToParcel wrote them: five strings, five ints,
            // a string, then an int. Any mismatch would shift every later value into the wrong
            // field.
            TeacherDbModel model = new TeacherDbModel();
            model.name = in.readString();
            model.teacherId = in.readString();
            model.subject = in.readString();
            model.grade = in.readString();
            model.teacherPhoto = in.readString();
            model.follow = in.readInt();
            model.teacherIdentify = in.readInt();
            model.courseYear = in.readInt();
            model.star = in.readInt();
            model.gender = in.readInt();
            model.selfDescription = in.readString();
            model.type = in.readInt();
            return model;
        }

        @Override
        public TeacherDbModel[] newArray(int size) {
            // Array factory that Parcelable uses for arrays of this type; its elements start null.
            return new TeacherDbModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(teacherId);
        dest.writeString(subject);
        dest.writeString(grade);
        dest.writeString(teacherPhoto);
        dest.writeInt(follow);
        dest.writeInt(teacherIdentify);
        dest.writeInt(courseYear);
        dest.writeInt(star);
        dest.writeInt(gender);
        // selfDescription comes after the five ints, and type is written last, matching the read
        // order in CREATOR.
        dest.writeString(selfDescription);
        dest.writeInt(type);
    }
}
