/*
 * Owns the SQLite file tutor.db and creates its tables the first time the file is opened.
 * getInstance hands out one helper per application context, and DataManager.init opens it for
 * writing so onCreate has run before the provider is queried. Most tables are built by table(),
 * which puts an auto-increment _id first. The post and reply list tables are written out by hand
 * and have no such key. Column names come from each model's Columns class and from UserInfoTable.
 * Because onCreate does not run again on an existing file, renaming a constant changes the schema
 * only for databases created afterwards.
 */
package com.calsazo.tutor.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.AudioAndBoard;
import com.calsazo.tutor.model.AudioBuy;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.Friend;
import com.calsazo.tutor.model.HotLessonDbModel;
import com.calsazo.tutor.model.ImageCache;
import com.calsazo.tutor.model.InteractionDetailTable;
import com.calsazo.tutor.model.InteractionListTable;
import com.calsazo.tutor.model.MessageListTable;
import com.calsazo.tutor.model.MyWalletTable;
import com.calsazo.tutor.model.OpsModel;
import com.calsazo.tutor.model.PostTable;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.QueryModel;
import com.calsazo.tutor.model.ReplyListTable;
import com.calsazo.tutor.model.SubjectModel;
import com.calsazo.tutor.model.TagModel;
import com.calsazo.tutor.model.UnReadModel;
import com.calsazo.tutor.model.UploadFiles;
import com.calsazo.tutor.model.UserMessage;
import com.calsazo.tutor.model.VideoCommentDbModel;
import com.calsazo.tutor.model.VideoDbModel;
import com.calsazo.tutor.model.VipTable;

/**
 * The app's SQLite database behind Provider: one table for every path the provider matches,
 * with the columns the model classes' Columns name. Number columns are INTEGER or REAL, so a
 * selection argument given as a String still compares equal to a stored number.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name in the app's database directory. Changing it opens a new, empty database and
     * leaves the old file where it is.
     */
    public static final String DB_NAME = "tutor.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A new file runs onCreate
     * and a higher number runs onUpgrade, which is empty here, so raising it leaves the existing
     * tables as they are.
     */
    public static final int DB_VERSION = 1;

    /**
     * The cached helper and the application context it was built for; both are written only inside
     * the synchronized getInstance.
     */
    private static DatabaseHelper instance;
    private static Context instanceApp;

    /** One helper per application (a test run starts a new one, with its own files). */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The contexts are compared by identity, so a different application object, as in a new
        // test run, replaces the cached helper.
        if (instance == null || instanceApp != context.getApplicationContext()) {
            instanceApp = context.getApplicationContext();
            // Built on the application context so the helper does not hold on to an activity.
            instance = new DatabaseHelper(instanceApp);
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        // A null factory gives the default cursor class.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Builds "CREATE TABLE name (_id INTEGER PRIMARY KEY AUTOINCREMENT, col type, …)". Each column
     * is given as "name type".
     */
    private static String table(String name, String... columns) {
        // IF NOT EXISTS lets the statement run against a file that already has the table without
        // failing.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columns) {
            // Each column string is pasted in as given, with its type and any DEFAULT clause.
            sql.append(", ").append(column);
        }
        // Example: table("t", "a TEXT", "b INTEGER") yields CREATE TABLE IF NOT EXISTS t (_id
        // INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b INTEGER).
        return sql.append(")").toString();
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no stored version yet, inside a
     * transaction it opens around the call. If any statement fails, none of the tables are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name is written literally here rather than taken from a model class; its
        // columns are the UserInfoTable constants below.
        db.execSQL(table("user_info_2", UserInfoTable.MOBILE + " TEXT", UserInfoTable.TOKEN + " TEXT",
                UserInfoTable.INFO + " TEXT", UserInfoTable.UPDATE_TIME + " INTEGER"));
        // is_selected is named literally rather than through UploadFiles.Columns, and it reads 0
        // for rows inserted without it.
        db.execSQL(table(UploadFiles.TABLE_NAME, UploadFiles.Columns.IMG_LOCAL_UUID + " TEXT",
                UploadFiles.Columns.IMG_ID + " TEXT", UploadFiles.Columns.IMG_ORIGIN_PATH + " TEXT",
                UploadFiles.Columns.IMG_GRAY_PATH + " TEXT", UploadFiles.Columns.TIME_STAMP + " INTEGER",
                UploadFiles.Columns.BLUR_VALUE + " INTEGER", UploadFiles.Columns.UPDATE_TIMESTAMP + " INTEGER",
                UploadFiles.Columns.STATUS + " INTEGER", UploadFiles.Columns.RETRY + " INTEGER",
                "is_selected INTEGER DEFAULT 0"));
        // These are the columns CircleDataStore.saveCircleList writes and
        // CircleCommentLoader.COLUMNS reads. status and reply_id serve that loader's selection,
        // and the INTEGER status still matches the String argument it passes.
        db.execSQL(table(CircleModel.TABLE_NAME, CircleModel.Columns.POST_ID + " TEXT",
                CircleModel.Columns.TITLE + " TEXT", CircleModel.Columns.IS_FRIEND + " TEXT",
                CircleModel.Columns.USER_SCHOOL + " TEXT", CircleModel.Columns.POST_TITLE + " TEXT",
                CircleModel.Columns.POST_CONTENT + " TEXT", CircleModel.Columns.POST_PIC + " TEXT",
                CircleModel.Columns.POST_CREATETIME + " INTEGER", CircleModel.Columns.POST_UP_COUNT + " INTEGER",
                CircleModel.Columns.POST_COMMENT_COUNT + " INTEGER", CircleModel.Columns.POST_PRAISE_COUNT + " INTEGER",
                CircleModel.Columns.USER_ID + " TEXT", CircleModel.Columns.USER_NAME + " TEXT",
                CircleModel.Columns.USER_GRADE + " TEXT", CircleModel.Columns.USER_AVATAR + " TEXT",
                CircleModel.Columns.USER_GENDER + " INTEGER", CircleModel.Columns.STATUS + " INTEGER",
                CircleModel.Columns.IS_BEST + " INTEGER", CircleModel.Columns.IS_BEST_URL + " TEXT",
                CircleModel.Columns.REPLY_ID + " TEXT", CircleModel.Columns.MY_REPLY_CONTENT + " TEXT",
                CircleModel.Columns.IS_SUPPORT + " INTEGER", CircleModel.Columns.BEST_REPLY + " TEXT",
                CircleModel.Columns.IS_BEST_REPLY + " INTEGER", CircleModel.Columns.TOTAL + " INTEGER",
                CircleModel.Columns.IS_TEMP + " INTEGER", CircleModel.Columns.TOP_TYPE + " INTEGER",
                CircleModel.Columns.CIRCLE_TAG_ID + " INTEGER", CircleModel.Columns.POST_LASTMODIFY + " INTEGER",
                CircleModel.Columns.IMAGE_URLS + " TEXT"));
        // column_id is a separate column from the _id that table() adds, so the two need not
        // agree.
        db.execSQL(table(TagModel.TABLE_NAME, TagModel.Columns.COLUMN_ID + " INTEGER",
                TagModel.Columns.PARENT_ID + " INTEGER", TagModel.Columns.NAME + " TEXT",
                TagModel.Columns.ORDER + " INTEGER", TagModel.Columns.TYPE + " INTEGER",
                TagModel.Columns.LABEL + " TEXT", TagModel.Columns.URL + " TEXT"));
        // post_id and reply_id are TEXT here, as in the circle table, while create_time and status
        // are INTEGER.
        db.execSQL(table(UserMessage.TABLE_NAME, UserMessage.Columns.POST_ID + " TEXT",
                UserMessage.Columns.REPLY_ID + " TEXT", UserMessage.Columns.USER_ID + " TEXT",
                UserMessage.Columns.USER_NAME + " TEXT", UserMessage.Columns.USER_AVATAR + " TEXT",
                UserMessage.Columns.CONTENT + " TEXT", UserMessage.Columns.CREATE_TIME + " INTEGER",
                UserMessage.Columns.STATUS + " INTEGER"));
        // The flag columns default to 0, so a photo row inserted without is_pay reads as unpaid in
        // DataInitializer.getPaidStatus and gives no id in getPaidQuestionId.
        db.execSQL(table(Problem.TABLE_NAME, Problem.Columns.USER_NAME + " TEXT",
                Problem.Columns.IMAGE_PATH + " TEXT", Problem.Columns.IMAGE_UUID + " TEXT",
                Problem.Columns.ID + " TEXT", Problem.Columns._QID + " TEXT", Problem.Columns.IMAGE_URL + " TEXT",
                Problem.Columns.REG_RESULT + " TEXT", Problem.Columns.CONTENT + " TEXT",
                Problem.Columns.KIND + " INTEGER", Problem.Columns.FROM + " TEXT",
                Problem.Columns.TIME_STAMP + " INTEGER", Problem.Columns.STATUS + " INTEGER",
                Problem.Columns.STATUS_CODE + " INTEGER", Problem.Columns.IS_SELECTED + " INTEGER DEFAULT 0",
                Problem.Columns.HAS_AUDIO + " INTEGER DEFAULT 0", Problem.Columns.IS_PAY + " INTEGER DEFAULT 0",
                Problem.Columns.HAS_NEW_AUDIO + " INTEGER DEFAULT 0", Problem.Columns.IS_NEW + " INTEGER DEFAULT 0",
                Problem.Columns.AUDIO_TYPE + " INTEGER DEFAULT 0", Problem.Columns.REASON + " TEXT",
                Problem.Columns.NEW_AUDIO_QUESIONT_ID + " TEXT"));
        // No column name here may repeat one of problem's that the problem_answer join names bare
        // (image_uuid against image_id), which is why the answer's image url is image_url_new.
        db.execSQL(table(Answer.TABLE_NAME, Answer.Columns.IMAGE_ID + " TEXT", Answer.Columns.IMAGE_URL + " TEXT",
                Answer.Columns.QUESTION_INDEX + " INTEGER", Answer.Columns.KIND + " INTEGER",
                Answer.Columns.QUESTION_ID + " TEXT", Answer.Columns.QUESTION_BODY + " TEXT",
                Answer.Columns.QUESTION_HTML + " TEXT", Answer.Columns.QUESTION_ANSWER + " TEXT",
                Answer.Columns.QUESTION_ANALYSIS + " TEXT", Answer.Columns.QUESTION_TAGS + " TEXT",
                Answer.Columns.QUESTION_SCORE + " REAL", Answer.Columns.UPDATE_TIMESTAMP + " INTEGER",
                Answer.Columns.AUDIO_ID + " TEXT", Answer.Columns.AUDIO_GOLD + " INTEGER",
                Answer.Columns.AUDIO_DURATION + " INTEGER", Answer.Columns.AUDIO_URL + " TEXT",
                Answer.Columns.AUDIO_STATUS + " INTEGER DEFAULT 0", Answer.Columns.AUDIO_HAS_COMMENT + " INTEGER DEFAULT 0"));
        // prize_type and timestamp are INTEGER, so ordering by timestamp is numeric; the ids,
        // links and text are TEXT.
        db.execSQL(table(OpsModel.TABLE_NAME, OpsModel.Columns.PRIZE_ID + " TEXT",
                OpsModel.Columns.PRIZE_TYPE + " INTEGER", OpsModel.Columns.PRIZE_IMAGE_URL + " TEXT",
                OpsModel.Columns.PRIZE_URL + " TEXT", OpsModel.Columns.PRIZE_TEXT + " TEXT",
                OpsModel.Columns.TIMESTAMP + " INTEGER"));
        // cache_index defaults to 0 for an image id inserted without it.
        db.execSQL(table(UnReadModel.TABLE_NAME, UnReadModel.Columns.IMAGE_ID + " TEXT",
                UnReadModel.Columns.CACHE_INDEX + " INTEGER DEFAULT 0"));
        // subject_id is separate from the table's own _id, and order_id is INTEGER, so ordering by
        // it is numeric.
        db.execSQL(table(SubjectModel.TABLE_NAME, SubjectModel.Columns.SUBJECT_ID + " INTEGER",
                SubjectModel.Columns.NAME + " TEXT", SubjectModel.Columns.DESCRIPTION + " TEXT",
                SubjectModel.Columns.IMAGE_URL + " TEXT", SubjectModel.Columns.ORDER_ID + " INTEGER",
                SubjectModel.Columns.STATUS + " INTEGER"));
        // Has the content, kind, status, status_code and image_uuid columns of problem, without
        // its pay and audio flags.
        db.execSQL(table(QueryModel.TABLE_NAME, QueryModel.Columns.IMAGE_URL + " TEXT",
                QueryModel.Columns.CONTENT + " TEXT", QueryModel.Columns.KIND + " INTEGER",
                QueryModel.Columns.TIME_STAMP + " INTEGER", QueryModel.Columns.STATUS + " INTEGER",
                QueryModel.Columns.STATUS_CODE + " INTEGER", QueryModel.Columns.IMAGE_UUID + " TEXT"));
        // DataInitializer reads is_ask and cache by image_uuid, newest time_stamp first, and
        // initialize deletes rows with time_stamp below a millisecond cutoff. INTEGER affinity
        // makes that cutoff, passed as a String, compare as a number.
        db.execSQL(table(ImageCache.TABLE_NAME, ImageCache.Columns.IMAGE_UUID + " TEXT",
                ImageCache.Columns.CACHE + " TEXT", ImageCache.Columns.TIME_STAMP + " INTEGER",
                ImageCache.Columns.IS_ASK + " INTEGER DEFAULT 0", ImageCache.Columns.IS_REQUEST_AUDIO + " INTEGER DEFAULT 0"));
        // postlist keys its rows by the server's post id, a String, in _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PostTable.TABLE_NAME + " ("
                + PostTable.PostColumns.Topic.ID + " TEXT, "
                + PostTable.PostColumns.Topic.TYPE + " TEXT, "
                + PostTable.PostColumns.Topic.CONTENT + " TEXT, "
                + PostTable.PostColumns.Topic.SUBJECT + " TEXT, "
                + PostTable.PostColumns.Topic.GRADE + " TEXT, "
                + PostTable.PostColumns.Topic.REPLY_COUNT + " INTEGER, "
                + PostTable.PostColumns.Topic.REPLY_USER_COUNT + " INTEGER, "
                + PostTable.PostColumns.Topic.POST_SCORE + " INTEGER, "
                + PostTable.PostColumns.Topic.TOP_TYPE + " INTEGER, "
                + PostTable.PostColumns.Topic.AUTHOR_ID + " TEXT, "
                + PostTable.PostColumns.Topic.URL + " TEXT, "
                + PostTable.PostColumns.Topic.CREATE_TIME + " INTEGER, "
                + PostTable.PostColumns.Topic.LAST_MODIFY + " INTEGER, "
                + PostTable.PostColumns.Topic.OUTTIME + " INTEGER, "
                + PostTable.PostColumns.Topic.IS_ACCEPT + " INTEGER, "
                + PostTable.PostColumns.Topic.BEST_REPLY_USERID + " TEXT, "
                + PostTable.PostColumns.Topic.IMAGE_URL + " TEXT, "
                + PostTable.PostColumns.Topic.ISSELF + " INTEGER, "
                + PostTable.PostColumns.Author.AUTHOR_LOGINNAME + " TEXT, "
                + PostTable.PostColumns.Author.AUTHOR_EDU_GRADE + " TEXT, "
                + PostTable.PostColumns.Author.AUTHOR_GENDER + " TEXT, "
                + PostTable.PostColumns.Author.AUTHOR_PROFILE_IMAGE_URL + " TEXT)");
        // Written out by hand like the post table, so it gets no auto-increment _id from table()
        // and declares no primary key or UNIQUE constraint. Rows that share a reply id are not
        // rejected by the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ReplyListTable.TABLE_NAME + " ("
                + ReplyListTable.ReplyListColumns.Reply.ID + " TEXT, "
                + ReplyListTable.ReplyListColumns.Reply.IMAGE_URL + " TEXT, "
                + ReplyListTable.ReplyListColumns.Reply.AUTHOR_ID + " TEXT, "
                + ReplyListTable.ReplyListColumns.Reply.LAST_MODIFY + " INTEGER, "
                + ReplyListTable.ReplyListColumns.Reply.CONTENT + " TEXT, "
                + ReplyListTable.ReplyListColumns.Reply.CREATE_TIME + " INTEGER, "
                + ReplyListTable.ReplyListColumns.Reply.IS_ACCEPT + " INTEGER, "
                + ReplyListTable.ReplyListColumns.Reply.POST_SCORE + " INTEGER, "
                + ReplyListTable.ReplyListColumns.Reply.BEST_REPLY_USERID + " TEXT)");
        // buy_money is TEXT while buy_coin is INTEGER, so money compares as text, where "10" sorts
        // before "9".
        db.execSQL(table(MyWalletTable.TABLE_NAME, MyWalletTable.Columns.BUY_ID + " TEXT",
                MyWalletTable.Columns.BUY_PAY_TYPE + " INTEGER", MyWalletTable.Columns.BUY_GOLD_TYPE + " INTEGER",
                MyWalletTable.Columns.BUY_COIN + " INTEGER", MyWalletTable.Columns.BUY_DESCRIPTION + " TEXT",
                MyWalletTable.Columns.BUY_TIME + " INTEGER", MyWalletTable.Columns.BUY_MONEY + " TEXT"));
        // user_id: who bought the audio, kept beside the token the buy was made with.
        db.execSQL(table(AudioBuy.TABLE_NAME, AudioBuy.Columns.AUDIO_ID + " TEXT",
                AudioBuy.Columns.TOKEN + " TEXT", AudioBuy.Columns.AUDIO_PATH + " TEXT", HistoryStore.USER_ID + " TEXT"));
        // Every column except create_time is TEXT, score and status included, so those compare and
        // sort as text.
        db.execSQL(table(MessageListTable.TABLE_NAME, MessageListTable.Columns.COLUMN_ID + " TEXT",
                MessageListTable.Columns.CONTENT_ID + " TEXT", MessageListTable.Columns.CREATE_TIME + " INTEGER",
                MessageListTable.Columns.CONTENT_TYPE + " TEXT", MessageListTable.Columns.FROM_USER_ID + " TEXT",
                MessageListTable.Columns.IMAGE_URL + " TEXT", MessageListTable.Columns.LOGIN_NAME + " TEXT",
                MessageListTable.Columns.PROFILE_IMAGE_URL + " TEXT", MessageListTable.Columns.REPLY_TEXT + " TEXT",
                MessageListTable.Columns.SCORE + " TEXT", MessageListTable.Columns.STATUS + " TEXT",
                MessageListTable.Columns.TAG_ID + " TEXT", MessageListTable.Columns.TEXT + " TEXT",
                MessageListTable.Columns.TYPE + " TEXT"));
        // Only vip_time is numeric; the pay, duration and fee columns are TEXT.
        db.execSQL(table(VipTable.TABLE_NAME, VipTable.Columns.VIP_TIME + " INTEGER",
                VipTable.Columns.VIP_SALESMOBILE + " TEXT", VipTable.Columns.VIP_SALESNAME + " TEXT",
                VipTable.Columns.VIP_PAYTYPE + " TEXT", VipTable.Columns.VIP_DESCRIPTION + " TEXT",
                VipTable.Columns.VIP_GOLDTYPE + " TEXT", VipTable.Columns.VIP_TEACHERMOBILE + " TEXT",
                VipTable.Columns.VIP_TEACHERNAME + " TEXT", VipTable.Columns.VIP_PAY + " TEXT",
                VipTable.Columns.VIP_DURATIONDESC + " TEXT", VipTable.Columns.VIP_FEEPERHOURDESC + " TEXT"));
        // Each _DEPRECATED constant has a counterpart without the suffix, and both sets of columns
        // are created, so a row can hold values in either.
        db.execSQL(table(Friend.TABLE_NAME, Friend.Columns.DISPLAY_NAME + " TEXT", Friend.Columns.NUMBER + " TEXT",
                Friend.Columns.SORT_KEY_PRIMARY + " TEXT", Friend.Columns.PHOTO_THUMBNAIL_URI + " TEXT",
                Friend.Columns.STATUS + " INTEGER", Friend.Columns.CONTACT_ID + " INTEGER",
                Friend.Columns.ACCOUNT_NAME + " TEXT", Friend.Columns.INVITE_TYPE + " INTEGER",
                Friend.Columns.NEED_INVITE + " INTEGER", Friend.Columns.SORT_LETTERS + " TEXT",
                Friend.Columns.SIMPLE_SPELL + " TEXT", Friend.Columns.WHOLE_SPELL + " TEXT",
                Friend.Columns.CH_NAME + " TEXT", Friend.Columns.MERGE_TYPE + " INTEGER",
                Friend.Columns.INVITE_SMS_TIME_STAMP + " INTEGER",
                Friend.Columns.USER_ID_DEPRECATED + " TEXT", Friend.Columns.IMAGE_URL_DEPRECATED + " TEXT",
                Friend.Columns.IS_FRIEND_DEPRECATED + " TEXT", Friend.Columns.IS_QUESTED_DEPRECATED + " TEXT",
                Friend.Columns.LOGIN_NAME_DEPRECATED + " TEXT", Friend.Columns.GENDER_DEPRECATED + " TEXT",
                Friend.Columns.EDU_GRADE_DEPRECATED + " TEXT", Friend.Columns.EDU_SCHOOL_DEPRECATED + " TEXT",
                Friend.Columns.USER_ID + " TEXT", Friend.Columns.IMAGE_URL + " TEXT",
                Friend.Columns.IS_FRIEND + " TEXT", Friend.Columns.IS_QUESTED + " TEXT",
                Friend.Columns.LOGIN_NAME + " TEXT", Friend.Columns.GENDER + " TEXT",
                Friend.Columns.EDU_GRADE + " TEXT", Friend.Columns.EDU_SCHOOL + " TEXT"));
        // start_time and end_time are INTEGER, while the reserve counts and the limit are TEXT and
        // compare as text.
        db.execSQL(table(HotLessonDbModel.TABLE_NAME, HotLessonDbModel.Columns.LESSON_NAME + " TEXT",
                HotLessonDbModel.Columns.LESSON_PHOTO + " TEXT", HotLessonDbModel.Columns.LESSON_DESC + " TEXT",
                HotLessonDbModel.Columns.SUITABLE_PEOPLE + " TEXT", HotLessonDbModel.Columns.START_TIME + " INTEGER",
                HotLessonDbModel.Columns.END_TIME + " INTEGER", HotLessonDbModel.Columns.TEACHER_NAME + " TEXT",
                HotLessonDbModel.Columns.TEACHER_DESC + " TEXT", HotLessonDbModel.Columns.RESERVE_NUM + " TEXT",
                HotLessonDbModel.Columns.LIMIT + " TEXT", HotLessonDbModel.Columns.RESERVE_TEL_NUM + " TEXT"));
        // video_id is TEXT here and in the comment table below; video_time, comment count and type
        // are INTEGER.
        db.execSQL(table(VideoDbModel.TABLE_NAME, VideoDbModel.Columns.VIDEO_ID + " TEXT",
                VideoDbModel.Columns.VIDEO_URL + " TEXT", VideoDbModel.Columns.VIDEO_NAME + " TEXT",
                VideoDbModel.Columns.VIDEO_PHOTO + " TEXT", VideoDbModel.Columns.VIDEO_TIME + " INTEGER",
                VideoDbModel.Columns.VIDEO_COMMENT_NUM + " INTEGER", VideoDbModel.Columns.VIDEO_TYPE + " INTEGER",
                VideoDbModel.Columns.VIDEO_DESCRIPTION + " TEXT"));
        // Comment rows carry their own post_id and the video_id of the video they belong to, both
        // TEXT.
        db.execSQL(table(VideoCommentDbModel.TABLE_NAME, VideoCommentDbModel.Columns.POST_ID + " TEXT",
                VideoCommentDbModel.Columns.POST_CONTENT + " TEXT", VideoCommentDbModel.Columns.POST_CREATETIME + " INTEGER",
                VideoCommentDbModel.Columns.USER_ID + " TEXT", VideoCommentDbModel.Columns.USER_NAME + " TEXT",
                VideoCommentDbModel.Columns.USER_AVATAR + " TEXT", VideoCommentDbModel.Columns.USER_GENDER + " INTEGER",
                VideoCommentDbModel.Columns.VIDEO_ID + " TEXT"));
        // The gold, duration, type and flag columns are INTEGER with no default, so rows inserted
        // without them hold NULL.
        db.execSQL(table(AudioAndBoard.TABLE_NAME, AudioAndBoard.Columns.AudioAndBoard_ID + " TEXT",
                AudioAndBoard.Columns.AudioAndBoard_NAME + " TEXT", AudioAndBoard.Columns.AudioAndBoard_URL + " TEXT",
                AudioAndBoard.Columns.AudioAndBoard_QUESTION_ID + " TEXT", AudioAndBoard.Columns.AudioAndBoard_GOLD + " INTEGER",
                AudioAndBoard.Columns.AudioAndBoard_DURATION + " INTEGER", AudioAndBoard.Columns.AudioAndBoard_TEACHER_ID + " TEXT",
                AudioAndBoard.Columns.AudioAndBoard_TYPE + " INTEGER", AudioAndBoard.Columns.AudioAndBoard_IS_PAY + " INTEGER",
                AudioAndBoard.Columns.AudioAndBoard_ORDER_ID + " TEXT", AudioAndBoard.Columns.AudioAndBoard_HAS_NEW_AUDIO + " INTEGER",
                AudioAndBoard.Columns.AudioAndBoard_HAS_COMMENT_AUDIO + " INTEGER"));
        // Whiteboards bought, kept like audiobuy: the item's id, the buyer's token and the local file.
        db.execSQL(table("wbbuy", AudioBuy.Columns.AUDIO_ID + " TEXT", AudioBuy.Columns.TOKEN + " TEXT",
                AudioBuy.Columns.AUDIO_PATH + " TEXT"));
        // Every column here, create_time and unread_number included, is TEXT, so ordering by
        // create_time compares text.
        db.execSQL(table(InteractionListTable.TABLE_NAME, InteractionListTable.Columns.TEACHER_ID + " TEXT",
                InteractionListTable.Columns.TEACHER_NAME + " TEXT", InteractionListTable.Columns.TEACHER_AVATAR_URL + " TEXT",
                InteractionListTable.Columns.TEACHER_OFFER_ID + " TEXT", InteractionListTable.Columns.TEACHER_OFFER_TYPE + " TEXT",
                InteractionListTable.Columns.TEACHER_OFFER_DESC + " TEXT", InteractionListTable.Columns.DIALOG_TYPE + " TEXT",
                InteractionListTable.Columns.MSG_TYPE + " TEXT", InteractionListTable.Columns.CONTENT + " TEXT",
                InteractionListTable.Columns.CREATE_TIME + " TEXT", InteractionListTable.Columns.UNREAD_NUMBER + " TEXT"));
        // Holds teacher_id and teacher_offer_id like the list table above, and all of its columns
        // are TEXT as well.
        db.execSQL(table(InteractionDetailTable.TABLE_NAME, InteractionDetailTable.Columns.TEACHER_ID + " TEXT",
                InteractionDetailTable.Columns.TEACHER_OFFER_ID + " TEXT",
                InteractionDetailTable.Columns.SEND_MSG_USER_TYPE + " TEXT", InteractionDetailTable.Columns.MSG_TYPE + " TEXT",
                InteractionDetailTable.Columns.CONTENT + " TEXT", InteractionDetailTable.Columns.CREATE_TIME + " TEXT"));
    }

    /**
     * Only version 1 exists, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Columns of user_info_2, the signed-in accounts (TutorUris.URI).
     */
    public static final class UserInfoTable {
        /**
         * These names are the stored column names, so changing one changes the schema only for
         * files created afterwards.
         */
        public static final String MOBILE = "mobile";
        public static final String TOKEN = "token";
        /**
         * The account's UserInfo as JSON.
         */
        public static final String INFO = "info";
        /**
         * update_time is INTEGER, unlike the TEXT columns beside it, so it compares and sorts as a
         * number.
         */
        public static final String UPDATE_TIME = "update_time";
    }
}
