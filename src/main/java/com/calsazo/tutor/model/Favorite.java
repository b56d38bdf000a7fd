/*
 * Stores a saved question as a table row. TABLE_NAME and Columns give the table and column names,
 * a content URI, a sort order and sets of state and status-code values. The class also implements
 * Parcelable so an instance can pass between Android components: writeToParcel writes every field
 * in a fixed order, and CREATOR reads them back in that same order.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Favorite implements Parcelable {

    public static final String TABLE_NAME = "favorite";

    public String user_name;
    public String questionId;
    public String questionAnswer;
    public String quesitonAnalysis;
    public String questionBody;
    public String questionHtml;
    public String questionTags;
    public String imgPath;
    public String imgUuid;
    public String img_url;
    public int count;
    public int nextCursor;
    public int totalNumber;
    public int kind;
    public String regResult;
    public String from;
    /**
     * timeStamp starts at the construction time in milliseconds and updateTimestamp at 0;
     * createFromParcel replaces both with the parcelled values.
     */
    public long timeStamp = System.currentTimeMillis();
    public long updateTimestamp = 0l;
    public int status;
    public int statusCode;

    /**
     * Some column names differ from the field names, for example the from field maps to
     * "question_from" and imgPath to "image_path", so mapping rows to fields has to go through
     * these constants.
     */
    public static final class Columns {
        public static final String _ID = "_id";
        public static final String USER_NAME = "user_name";
        public static final String QUESTION_ID = "questionId";
        public static final String QUESTION_ANSWER = "questionAnswer";
        public static final String ANSWER_ANALYSIS = "questionAnalysis";
        public static final String QUESTION_BODY = "questionBody";
        public static final String QUESTION_HTML = "questionHtml";
        public static final String QUESTION_TAGS = "questionTags";
        public static final String IMAGE_PATH = "image_path";
        public static final String IMAGE_UUID = "image_uuid";
        public static final String IMAGE_URL = "image_url";
        public static final String COUNT = "count";
        public static final String NEXT_CURSOR = "nextCursor";
        public static final String TOTAL_NUMBER = "totalNumber";
        public static final String KIND = "kind";
        public static final String REG_RESULT = "regResult";
        public static final String FROM = "question_from";
        public static final String TIME_STAMP = "timeStamp";
        public static final String UPDATE_TIMESTAMP = "update_timestamp";
        public static final String STATUS = "status";
        public static final String STATUS_CODE = "statusCode";

        public final static int STATE_UNRESOVLED = 0;
        public final static int STATE_RESOVLED_UNREAD = 1;
        public final static int STATE_RESOVLED_READ = 2;
        public final static int STATE_RESOVLED = 3;
        public final static int STATE_ALL = 4;

        /**
         * Content URI with authority com.calsazo.tutor and path segment favorite, the same word as
         * TABLE_NAME.
         */
        public final static Uri URI = Uri.parse("content://com.calsazo.tutor/favorite");

        /**
         * Evaluates to "update_timestamp DESC", so the most recently updated rows come first; it
         * is built from UPDATE_TIMESTAMP, so it follows any change to that name.
         */
        public final static String SORT_ORDER = UPDATE_TIMESTAMP + " DESC";

        public final static int STATE_CODE_OK = 0;
        public final static int STATE_CODE_NO_DATA = 500;
        public final static int STATE_CODE_NO_RESULT = 400;
        public final static int STATE_CODE_ASKED = 501;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so createFromParcel must read the same types in exactly this
     * order; one mismatch shifts every later value. A new field has to be added at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_name);
        dest.writeString(questionId);
        dest.writeString(questionAnswer);
        dest.writeString(quesitonAnalysis);
        dest.writeString(questionBody);
        dest.writeString(questionHtml);
        dest.writeString(questionTags);
        dest.writeString(imgPath);
        dest.writeString(imgUuid);
        dest.writeString(img_url);
        dest.writeInt(count);
        dest.writeInt(nextCursor);
        dest.writeInt(totalNumber);
        dest.writeInt(kind);
        dest.writeString(regResult);
        dest.writeString(from);
        dest.writeLong(timeStamp);
        dest.writeLong(updateTimestamp);
        dest.writeInt(status);
        dest.writeInt(statusCode);
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR; this one is
     * declared with the raw Creator type, which is why the rawtypes warning is suppressed.
     */
    @SuppressWarnings("rawtypes")
    public static final Creator CREATOR = new Creator() {

        // Starts from a fresh Favorite, then overwrites every field, including timeStamp, in the
        // order writeToParcel wrote them.
        public Favorite createFromParcel(Parcel source) {
            Favorite favorite = new Favorite();
            favorite.user_name = source.readString();
            favorite.questionId = source.readString();
            favorite.questionAnswer = source.readString();
            favorite.quesitonAnalysis = source.readString();
            favorite.questionBody = source.readString();
            favorite.questionHtml = source.readString();
            favorite.questionTags = source.readString();
            favorite.imgPath = source.readString();
            favorite.imgUuid = source.readString();
            favorite.img_url = source.readString();
            favorite.count = source.readInt();
            favorite.nextCursor = source.readInt();
            favorite.totalNumber = source.readInt();
            favorite.kind = source.readInt();
            favorite.regResult = source.readString();
            favorite.from = source.readString();
            favorite.timeStamp = source.readLong();
            favorite.updateTimestamp = source.readLong();
            favorite.status = source.readInt();
            favorite.statusCode = source.readInt();
            return favorite;
        }

        // Returns an array of the given size with every element null.
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
