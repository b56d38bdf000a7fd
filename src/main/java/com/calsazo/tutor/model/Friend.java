/*
 * Represents a phone contact together with social-profile values. TABLE_NAME and Columns name the
 * table, its columns, a content URI and a sort order, with an older and a newer set of social
 * column names. Parcelable support writes the contact fields first and the social fields after
 * them, and CREATOR reads them back in that same order. equals(Friend) compares three of the
 * contact fields.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Friend implements Parcelable {

    public final static String TABLE_NAME = "friend";

    public static final class Columns {
        public static final String _ID = "_id";
        public static final String DISPLAY_NAME = "display_name";
        public static final String NUMBER = "number";
        public static final String SORT_KEY_PRIMARY = "sort_key";
        public static final String PHOTO_THUMBNAIL_URI = "photo_thumbnail_uri";
        public static final String STATUS = "status";
        public static final String CONTACT_ID = "contact_id";
        public static final String ACCOUNT_NAME = "account_name";
        public static final String INVITE_TYPE = "invite_type";
        public static final String NEED_INVITE = "need_invite";
        public static final String SORT_LETTERS = "sort_letters";
        public static final String SIMPLE_SPELL = "simple_spell";
        public static final String WHOLE_SPELL = "whole_spell";
        public static final String CH_NAME = "ch_name";
        public static final String MERGE_TYPE = "merge_type";
        public static final String INVITE_SMS_TIME_STAMP = "invite_sms_time_stamp";

        /**
         * Content URI with authority com.calsazo.tutor and path segment friend, the same word as
         * TABLE_NAME.
         */
        public final static Uri URI = Uri.parse("content://com.calsazo.tutor/friend");
        /**
         * Evaluates to "sort_key COLLATE LOCALIZED ASC", which orders rows by sort_key ascending
         * under Android's LOCALIZED collation, following the device locale rather than plain byte
         * order.
         */
        public final static String SORT_ORDER = SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC";

        //sns data
        public static final String USER_ID_DEPRECATED = "user_id";
        public static final String IMAGE_URL_DEPRECATED = "profile_image_url";
        public static final String IS_FRIEND_DEPRECATED = "is_friend";
        public static final String IS_QUESTED_DEPRECATED = "is_quested";
        public static final String LOGIN_NAME_DEPRECATED = "login_name";
        public static final String GENDER_DEPRECATED = "gender";
        public static final String EDU_GRADE_DEPRECATED = "edu_grade";
        public static final String EDU_SCHOOL_DEPRECATED = "edu_school";

        /**
         * Each of these names is the matching deprecated value with a "_new" suffix, so the two
         * sets of names never clash.
         */
        public static final String USER_ID = "user_id_new";
        public static final String IMAGE_URL = "profile_image_url_new";
        public static final String IS_FRIEND = "is_friend_new";
        public static final String IS_QUESTED = "is_quested_new";
        public static final String LOGIN_NAME = "login_name_new";
        public static final String GENDER = "gender_new";
        public static final String EDU_GRADE = "edu_grade_new";
        public static final String EDU_SCHOOL = "edu_school_new";
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here, not the declaration order, is what createFromParcel follows: status
     * first, and contactId as a long. A new field must be written and read at the same position in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(displayName);
        dest.writeLong(contactId);
        dest.writeString(number);
        dest.writeString(sortKey);
        dest.writeInt(inviteType);
        dest.writeString(accountName);
        dest.writeString(photoUri);
        dest.writeString(sortLetters);
        dest.writeString(simpleSpell);
        dest.writeString(wholeSpell);
        dest.writeString(chName);
        dest.writeInt(mergeType);
        dest.writeLong(inviteSendSmsTimeStamp);

        dest.writeString(user_id);
        dest.writeString(profile_image_url);
        dest.writeString(loginname);
        dest.writeInt(gender);
        dest.writeString(edu_school);
        dest.writeString(edu_grade);
        dest.writeInt(is_friend);
        dest.writeInt(is_quested);
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        // Reads the same sequence into a new Friend; a type mismatch, such as readInt for
        // contactId, would shift every later value.
        public Friend createFromParcel(Parcel source) {
            Friend friend = new Friend();
            friend.status = source.readInt();
            friend.displayName = source.readString();
            friend.contactId = source.readLong();
            friend.number = source.readString();
            friend.sortKey = source.readString();
            friend.inviteType = source.readInt();
            friend.accountName = source.readString();
            friend.photoUri = source.readString();
            friend.sortLetters = source.readString();
            friend.simpleSpell = source.readString();
            friend.wholeSpell = source.readString();
            friend.chName = source.readString();
            friend.mergeType = source.readInt();
            friend.inviteSendSmsTimeStamp = source.readLong();

            friend.user_id = source.readString();
            friend.profile_image_url = source.readString();
            friend.loginname = source.readString();
            friend.gender = source.readInt();
            friend.edu_school = source.readString();
            friend.edu_grade = source.readString();
            friend.is_friend = source.readInt();
            friend.is_quested = source.readInt();
            return friend;
        }

        // Returns an array of the given size with every element null.
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    public final static int TYPE_NOT_INVITED = 0;
    public final static int TYPE_INVITED = 1;
    public final static int TYPE_INSTALLED = 2;

    public final static int STATE_INIT = 1;
    public final static int STATE_SYCHRONIZED = 2;

    // 0=delete, 1=not need
    public final static int MERGE_TYPE_DELETE = 0;
    public final static int MERGE_TYPE_NOT_NEED_DELETED = 1;

    public int status;
    public String sortKey;
    public String displayName;
    public long contactId;
    public String number;
    public String photoUri;
    public int inviteType;
    public String accountName;
    public String sortLetters;
    public String simpleSpell;
    public String wholeSpell;
    public String chName;
    public int mergeType;
    /**
     * 邀请短信发出的时间
     */
    public long inviteSendSmsTimeStamp;

    public String user_id;
    public String profile_image_url;
    public String loginname;
    public int gender;
    public String edu_school;
    public String edu_grade;
    public int is_friend;
    public int is_quested;

    /**
     * Returns true when any one of displayName, number or accountName matches, because the three
     * results are joined with |; two nulls count as a match. Example: two friends with different
     * names but the same number compare as equal. The | operator evaluates all three tests, and a
     * null other throws NullPointerException. It takes a Friend rather than an Object, so it
     * overloads Object.equals, and calls through equals(Object), such as those made by
     * collections, still compare identity.
     */
    public boolean equals(Friend other) {
        return (other.displayName == null ? this.displayName == null :
                other.displayName.equals(this.displayName))
                | (other.number == null ? this.number == null :
                other.number.equals(this.number))
                | (other.accountName == null ? this.accountName == null :
                other.accountName.equals(this.accountName));

    }

}
