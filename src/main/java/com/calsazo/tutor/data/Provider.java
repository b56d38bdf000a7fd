/*
 * Exposes the app's local SQLite tables through Android's ContentProvider interface, so other
 * components read and write them by content URI instead of touching the database. A static
 * UriMatcher turns each URI path into an integer code, and query, insert, delete, update and
 * getType each switch on that code to choose a table name; URIs that match nothing throw
 * IllegalArgumentException. Every operation gets its database from the helper stored in onCreate,
 * which the platform runs before dispatching any other call. Reads register the returned cursor
 * for change notification on the request URI, while writes notify through the ContentResolver:
 * delete and update on the request URI, and insert on a per-row URI.
 */
package com.calsazo.tutor.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.calsazo.base.db.TutorUris;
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
import com.calsazo.tutor.util.Logger;

/**
 * Content provider for the authority "com.calsazo.tutor". Each URI path maps to the SQLite table of
 * the same name, except problem_answer, which joins problem with answer. Inserts, deletes and
 * updates all send a change notification, so cursors returned by query can refresh.
 */
public class Provider extends ContentProvider {
    /**
     * Used as the log tag for the warnings insert writes when a row cannot be added; it holds the
     * fully qualified class name, so those warnings can be filtered by this class.
     */
    public static final String TAG = Provider.class.getName();

    /**
     * Set once in onCreate and read by every query, insert, delete and update; each of them calls
     * getWritableDatabase on it per request rather than keeping a database handle in a field.
     */
    private DatabaseHelper dbHelper;

    /**
     * Shared by all instances and filled once in the static block below, before any method can
     * run; match maps an incoming URI to one of the integer codes registered there, and the
     * switches below branch on that code.
     */
    static private final UriMatcher uriMatcher;

    static {
        // NO_MATCH is the code for the bare authority URI and for any URI that fits no registered
        // pattern; it equals none of the case labels below, so such URIs reach each switch's
        // default branch and throw.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.calsazo.tutor", "replylist", 16);
        uriMatcher.addURI("com.calsazo.tutor", "postlist", 15);
        uriMatcher.addURI("com.calsazo.tutor", "user_info_2", 1);
        uriMatcher.addURI("com.calsazo.tutor", "Upload", 2);
        uriMatcher.addURI("com.calsazo.tutor", "circle", 3);
        uriMatcher.addURI("com.calsazo.tutor", "tags", 4);
        uriMatcher.addURI("com.calsazo.tutor", "cirlce_message", 5);
        uriMatcher.addURI("com.calsazo.tutor", "answer", 7);
        uriMatcher.addURI("com.calsazo.tutor", "problem", 6);
        // Code 8 names no table: query turns it into a join and getType reports a type for it,
        // while insert, delete and update have no case 8, so a write to this URI throws
        // IllegalArgumentException.
        uriMatcher.addURI("com.calsazo.tutor", "problem_answer", 8);
        uriMatcher.addURI("com.calsazo.tutor", "ops", 9);
        uriMatcher.addURI("com.calsazo.tutor", "unread", 10);
        uriMatcher.addURI("com.calsazo.tutor", "subjects", 11);
        uriMatcher.addURI("com.calsazo.tutor", "query", 12);
        uriMatcher.addURI("com.calsazo.tutor", "image_cache", 13);
        uriMatcher.addURI("com.calsazo.tutor", "buylist", 17);
        uriMatcher.addURI("com.calsazo.tutor", "audiobuy", 18);
        uriMatcher.addURI("com.calsazo.tutor", "messagelist", 19);
        uriMatcher.addURI("com.calsazo.tutor", "viplist", 20);
        uriMatcher.addURI("com.calsazo.tutor", "friend", 21);
        uriMatcher.addURI("com.calsazo.tutor", "hotLesson", 22);
        uriMatcher.addURI("com.calsazo.tutor", "video", 23);
        uriMatcher.addURI("com.calsazo.tutor", "videoComment", 24);
        uriMatcher.addURI("com.calsazo.tutor", "audio_and_board", 25);
        uriMatcher.addURI("com.calsazo.tutor", "wbbuy", 26);
        // Segment matching compares exact strings, so a caller must use the same letter case as
        // registered here; a path of interactionlist in lower case would not reach code 28.
        uriMatcher.addURI("com.calsazo.tutor","InteractionList",28);
        uriMatcher.addURI("com.calsazo.tutor","InteractionDetail",29);
    }

    @Override
    public boolean onCreate() {
        // No database is opened here; each later operation asks the helper for the database when
        // it runs. Returning true tells the platform the provider loaded and may receive calls.
        dbHelper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    /**
     * Chooses a table from the URI code, then passes projection, selection, selectionArgs and
     * sortOrder unchanged to SQLiteQueryBuilder.query, with no GROUP BY or HAVING. The selection
     * becomes the WHERE clause as given and selectionArgs bind its ? placeholders in order; a null
     * selection returns every row of the table, and a null projection returns every column. An
     * unmatched URI throws before the database is requested.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // One builder serves all single-table cases; setTables is called once per request inside
        // the chosen case, so no table name carries over between calls. Case 8 builds its own
        // builder for the join.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                builder.setTables("user_info_2");
                // Reads go through getWritableDatabase just as the write methods do, so query uses
                // the same method to reach the database as insert, delete and update.
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2:
                builder.setTables("Upload");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 3:
                builder.setTables("circle");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 4:
                builder.setTables("tags");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 5:
                builder.setTables("cirlce_message");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 6:
                builder.setTables("problem");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 7:
                builder.setTables("answer");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 8:
                // Unlike the other cases, this one joins two tables, so the row set depends on how
                // many answer rows match each problem row.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

                // The ON clause names image_uuid and image_id without table prefixes, so SQLite
                // resolves each to whichever of the two tables holds that column; if both tables
                // held a column with either name, the reference would be ambiguous and the query
                // would fail.
                sqLiteQueryBuilder.setTables("problem" + " LEFT OUTER JOIN " + "answer"
                        + " ON (" + "image_uuid" + " = " + "image_id" + ")");
                // A LEFT OUTER JOIN keeps every problem row. Example: a problem whose image_uuid
                // equals the image_id of two answer rows yields two result rows, one per answer; a
                // problem with no matching answer yields one row with every answer column null.
                // Any column named in projection, selection or sortOrder that both tables share
                // must be written with its table prefix, as table.column, or SQLite rejects it as
                // ambiguous.
                cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 9:
                builder.setTables("ops");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 10:
                builder.setTables("unread");
                // This case passes null in place of sortOrder, so any order the caller requests is
                // dropped and rows come back in whatever order SQLite produces.
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, null);
                break;
            case 11:
                builder.setTables("subjects");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 12:
                builder.setTables("query");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 13:
                builder.setTables("image_cache");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 15:
                builder.setTables("postlist");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 16:
                builder.setTables("replylist");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 17:
                builder.setTables("buylist");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 18:
                builder.setTables("audiobuy");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 19:
                builder.setTables("messagelist");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 20:
                builder.setTables("viplist");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 21:
                builder.setTables("friend");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 22:
                builder.setTables("hotLesson");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 23:
                builder.setTables("video");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 24:
                builder.setTables("videoComment");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 25:
                builder.setTables("audio_and_board");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 26:
                builder.setTables("wbbuy");
                cursor = builder.query(dbHelper.getWritableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            // The last two codes follow the same single-table pattern as the others; their table
            // names differ only in letter case from what the matcher registered, which SQLite
            // table names tolerate.
            case 28:
                builder.setTables("InteractionList");
                cursor = builder.query(dbHelper.getWritableDatabase(),projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case 29:
                builder.setTables("InteractionDetail");
                cursor = builder.query(dbHelper.getWritableDatabase(),projection,selection,selectionArgs,null,null,sortOrder);
                break;
            default:
                // Reached for NO_MATCH and for any registered code with no case here; the
                // exception propagates to the caller through the ContentResolver.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Every case either assigns the cursor or throws, so this check only guards against a null
        // returned by the query itself.
        if (cursor != null) {
            // Registers the cursor on the request URI with descendants included, so a notifyChange
            // on this URI or on any URI below it marks the cursor changed; loaders and adapters
            // watching the cursor then reload. The delete and update methods notify this exact
            // URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        // The caller owns the returned cursor and must close it; the provider keeps no reference
        // to it.
        return cursor;
    }

    /**
     * Inserts values into the table for the code and, on success, returns the new row's URI,
     * formed by appending the row id to a URI constant from the matching model class; that same
     * URI is what notifyChange announces. On failure it logs a warning and returns null without
     * notifying anyone. Code 8 and unmatched URIs throw.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Holds the result of SQLiteDatabase.insert: the new rowid, or -1 when the insert fails,
        // for example on a constraint violation, since this insert overload reports errors by
        // return value instead of throwing.
        long rowId;
        switch (uriMatcher.match(uri)) {
            case 1:
                // nullColumnHack is null, so a null or empty values set cannot form a valid
                // INSERT; SQLite rejects it, insert returns -1, and control reaches the warning
                // below.
                rowId = dbHelper.getWritableDatabase().insert("user_info_2", null, values);
                // Rowids that SQLite assigns start at 1, so a positive value marks success and -1
                // falls through to the warning. Example: the first insert into an empty table
                // returns 1.
                if (rowId > 0) {
                    // Example: rowId 42 adds a final path segment 42 to TutorUris.URI, and that
                    // URI goes both to the observers and back to the caller.
                    Uri userInfoUri = ContentUris.withAppendedId(TutorUris.URI, rowId);
                    // Observers on this row URI, or on any ancestor URI registered with
                    // descendants included, are told of the change; the null observer argument
                    // means no observer is skipped. A cursor from query hears this only if its
                    // request URI is an ancestor of this row URI.
                    getContext().getContentResolver().notifyChange(userInfoUri, null);
                    return userInfoUri;
                }
                // Reached only when rowId is not positive; after the break the method ends in
                // return null, so the caller receives null and no change is broadcast.
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 2:
                rowId = dbHelper.getWritableDatabase().insert("Upload", null, values);
                if (rowId > 0) {
                    Uri uploadFileuri = ContentUris.withAppendedId(UploadFiles.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(uploadFileuri, null);
                    return uploadFileuri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);

                break;
            case 3:
                rowId = dbHelper.getWritableDatabase().insert("circle", null, values);
                if (rowId > 0) {
                    Uri circleUri = ContentUris.withAppendedId(CircleModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(circleUri, null);
                    return circleUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 4:
                rowId = dbHelper.getWritableDatabase().insert("tags", null, values);
                if (rowId > 0) {
                    Uri tagsUri = ContentUris.withAppendedId(TagModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(tagsUri, null);
                    return tagsUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 5:
                rowId = dbHelper.getWritableDatabase().insert("cirlce_message", null, values);
                if (rowId > 0) {
                    Uri circleMessageUri = ContentUris.withAppendedId(UserMessage.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(circleMessageUri, null);
                    return circleMessageUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 6:
                rowId = dbHelper.getWritableDatabase().insert("problem", null, values);
                if (rowId > 0) {
                    Uri problemUri = ContentUris.withAppendedId(Problem.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(problemUri, null);
                    return problemUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 7:
                rowId = dbHelper.getWritableDatabase().insert("answer", null, values);
                if (rowId > 0) {
                    Uri answerUri = ContentUris.withAppendedId(Answer.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(answerUri, null);
                    return answerUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 9:
                rowId = dbHelper.getWritableDatabase().insert("ops", null, values);
                if (rowId > 0) {
                    Uri opsUri = ContentUris.withAppendedId(OpsModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(opsUri, null);
                    return opsUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 10:
                rowId = dbHelper.getWritableDatabase().insert("unread", null, values);
                if (rowId > 0) {
                    Uri unReadUri = ContentUris.withAppendedId(UnReadModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(unReadUri, null);
                    return unReadUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 11:
                rowId = dbHelper.getWritableDatabase().insert("subjects", null, values);
                if (rowId > 0) {
                    Uri queryUri = ContentUris.withAppendedId(SubjectModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(queryUri, null);
                    return queryUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 12:
                rowId = dbHelper.getWritableDatabase().insert("query", null, values);
                if (rowId > 0) {
                    Uri queryUri = ContentUris.withAppendedId(QueryModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(queryUri, null);
                    return queryUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 13:
                rowId = dbHelper.getWritableDatabase().insert("image_cache", null, values);
                if (rowId > 0) {
                    Uri imageCacheUri = ContentUris.withAppendedId(ImageCache.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(imageCacheUri, null);
                    return imageCacheUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 15:
                rowId = dbHelper.getWritableDatabase().insert("postlist", null, values);
                if (rowId > 0) {
                    Uri postListUri = ContentUris.withAppendedId(PostTable.PostColumns.POSTLISTURI, rowId);
                    getContext().getContentResolver().notifyChange(postListUri, null);
                    return postListUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 16:
                rowId = dbHelper.getWritableDatabase().insert("replylist", null, values);
                if (rowId > 0) {
                    Uri replyListUri = ContentUris.withAppendedId(ReplyListTable.ReplyListColumns.REPLYLISTURI, rowId);
                    getContext().getContentResolver().notifyChange(replyListUri, null);
                    return replyListUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 17:
                rowId = dbHelper.getWritableDatabase().insert("buylist", null, values);
                if (rowId > 0) {
                    Uri myWalletUri = ContentUris.withAppendedId(MyWalletTable.Columns.MYWALLETURL, rowId);
                    getContext().getContentResolver().notifyChange(myWalletUri, null);
                    return myWalletUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 18:
                rowId = dbHelper.getWritableDatabase().insert("audiobuy", null, values);
                if (rowId > 0) {
                    Uri AudioPayUri = ContentUris.withAppendedId(AudioBuy.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(AudioPayUri, null);
                    return AudioPayUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 19:
                rowId = dbHelper.getWritableDatabase().insert("messagelist", null, values);
                if (rowId > 0) {
                    Uri AudioPayUri = ContentUris.withAppendedId(MessageListTable.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(AudioPayUri, null);
                    return AudioPayUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 20:
                rowId = dbHelper.getWritableDatabase().insert("viplist", null, values);
                if (rowId > 0) {
                    Uri AudioPayUri = ContentUris.withAppendedId(VipTable.Columns.VIPURL, rowId);
                    getContext().getContentResolver().notifyChange(AudioPayUri, null);
                    return AudioPayUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 21:
                rowId = dbHelper.getWritableDatabase().insert("friend", null, values);
                if (rowId > 0) {
                    Uri friendUri = ContentUris.withAppendedId(Friend.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(friendUri, null);
                    return friendUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 22:
                rowId = dbHelper.getWritableDatabase().insert("hotLesson", null, values);
                if (rowId > 0) {
                    Uri hotLessonUri = ContentUris.withAppendedId(HotLessonDbModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(hotLessonUri, null);
                    return hotLessonUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 23:
                rowId = dbHelper.getWritableDatabase().insert("video", null, values);
                if (rowId > 0) {
                    Uri videoUri = ContentUris.withAppendedId(VideoDbModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(videoUri, null);
                    return videoUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 24:
                rowId = dbHelper.getWritableDatabase().insert("videoComment", null, values);
                if (rowId > 0) {
                    Uri commentUri = ContentUris.withAppendedId(VideoCommentDbModel.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(commentUri, null);
                    return commentUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 25:
                rowId = dbHelper.getWritableDatabase().insert("audio_and_board", null, values);
                if (rowId > 0) {
                    Uri commentUri = ContentUris.withAppendedId(AudioAndBoard.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(commentUri, null);
                    return commentUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            case 26:
                rowId = dbHelper.getWritableDatabase().insert("wbbuy", null, values);
                if (rowId > 0) {
                    Uri wbpayUri = ContentUris.withAppendedId(AudioAndBoard.Columns.URI, rowId);
                    getContext().getContentResolver().notifyChange(wbpayUri, null);
                    return wbpayUri;
                }
                Logger.warn(TAG, "insert rowsId : " + rowId);
                break;
            // Every insert case repeats the same steps: insert, check for a positive rowId, notify
            // on the row URI, return it. A new table therefore needs a case here with its own base
            // URI, plus matching cases in query, delete, update and getType.
            case 28:
                rowId = dbHelper.getWritableDatabase().insert("InteractionList",null,values);
                if(rowId > 0){
                    Uri interactionlistUri = ContentUris.withAppendedId(InteractionListTable.Columns.INTERACTIONLISTURI,rowId);
                    getContext().getContentResolver().notifyChange(interactionlistUri,null);
                    return interactionlistUri;
                }
                Logger.warn(TAG,"insert rowsId : " + rowId);
                break;
            case 29:
                rowId = dbHelper.getWritableDatabase().insert("InteractionDetail",null,values);
                if(rowId > 0){
                    Uri interactiondetail = ContentUris.withAppendedId(InteractionDetailTable.Columns.INTERACTIONDETAILURI,rowId);
                    getContext().getContentResolver().notifyChange(interactiondetail,null);
                    return interactiondetail;
                }
                Logger.warn(TAG,"insert rowsId : " + rowId);
                break;
            default:
                // Code 8 lands here as well, so rows cannot be inserted through the join URI; they
                // have to go to the problem or answer path.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Reached only through a break after a failed insert, since each success path returns
        // earlier.
        return null;
    }

    /**
     * Deletes the rows matching selection from the code's table and returns the count
     * SQLiteDatabase.delete reports. The notification goes to the request URI itself, not to a row
     * URI, and is sent whether or not any row was removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        // The database is requested before the switch, so even an unmatched URI goes through
        // getWritableDatabase before the default branch throws.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                // selection and selectionArgs go straight to SQLiteDatabase.delete; a null
                // selection removes every row of the table, so callers pass a WHERE clause
                // whenever they mean to remove only some rows.
                count = db.delete("user_info_2", selection, selectionArgs);
                // Sent even when count is 0, so cursors registered on this URI may requery after a
                // delete that removed nothing.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                count = db.delete("Upload", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 3:
                count = db.delete("circle", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 4:
                count = db.delete("tags", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 5:
                count = db.delete("cirlce_message", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 6:
                count = db.delete("problem", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 7:
                count = db.delete("answer", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 9:
                count = db.delete("ops", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 10:
                count = db.delete("unread", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 11:
                count = db.delete("subjects", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 12:
                count = db.delete("query", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 13:
                count = db.delete("image_cache", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 15:
                count = db.delete("postlist", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 16:
                count = db.delete("replylist", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 17:
                count = db.delete("buylist", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 18:
                count = db.delete("audiobuy", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 19:
                count = db.delete("messagelist", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 20:
                count = db.delete("viplist", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 21:
                count = db.delete("friend", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 22:
                count = db.delete("hotLesson", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 23:
                count = db.delete("video", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 24:
                count = db.delete("videoComment", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 25:
                count = db.delete("audio_and_board", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 26:
                count = db.delete("wbbuy", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 28:
                count = db.delete("InteractionList", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 29:
                count = db.delete("InteractionDetail", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                // Code 8 also falls here, so the join URI cannot be used for deletes; remove rows
                // through the problem or answer path instead.
                throw new IllegalArgumentException("Unnown URI" + uri);
        }
        // Every case that reaches this line has assigned count, which is the number of rows
        // removed.
        return count;
    }

    /**
     * Applies values to the rows matching selection in the code's table and returns how many rows
     * changed. As with delete, the request URI itself is notified, even when no row matched, and
     * the join code 8 is rejected.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The starting 0 never survives: each case assigns count, and the default branch throws.
        int count = 0;
        // The database is fetched before the switch, as in delete, so an unmatched URI still
        // requests it before throwing.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                // The keys of values are column names and their values replace the stored ones; a
                // null selection updates every row. SQLiteDatabase.update throws
                // IllegalArgumentException for a null or empty values set, so callers must supply
                // at least one column.
                count = db.update("user_info_2", values, selection, selectionArgs);
                // Notifies the collection URI rather than a row URI, so every cursor registered on
                // this path is told to refresh, whichever rows were touched.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                count = db.update("Upload", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 3:
                count = db.update("circle", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 4:
                count = db.update("tags", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 5:
                count = db.update("cirlce_message", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 6:
                count = db.update("problem", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 7:
                count = db.update("answer", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 9:
                count = db.update("ops", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 10:
                count = db.update("unread", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 11:
                count = db.update("subjects", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 12:
                count = db.update("query", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 13:
                count = db.update("image_cache", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 15:
                count = db.update("postlist", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 16:
                count = db.update("replylist", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 17:
                count = db.update("buylist", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 18:
                count = db.update("audiobuy", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 19:
                count = db.update("messagelist", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 20:
                count = db.update("viplist", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 21:
                count = db.update("friend", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 22:
                count = db.update("hotLesson", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 23:
                count = db.update("video", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 24:
                count = db.update("videoComment", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 25:
                count = db.update("audio_and_board", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 26:
                count = db.update("wbbuy", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 28:
                count = db.update("InteractionList",values,selection,selectionArgs);
                getContext().getContentResolver().notifyChange(uri,null);
                break;
            case 29:
                count = db.update("InteractionDetail",values,selection,selectionArgs);
                getContext().getContentResolver().notifyChange(uri,null);
                break;
            default:
                // Reached for NO_MATCH and for code 8, which has no case in this switch.
                throw new IllegalArgumentException("Unknow URI " + uri);
        }
        // count is the number of rows SQLite reports as changed; it is 0 when the selection
        // matched nothing.
        return count;
    }

    /**
     * Every code handled here maps to a directory type ("vnd.android.cursor.dir/"), which matches
     * the fact that no path addresses a single row. The subtype is "vnd.com.calsazo.tutor."
     * followed by the path. A code with no case throws IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {
        // Assigned in every case, or the default branch throws, so it is never returned unset.
        String contentType;
        // The codes here mirror those in query, so a path that query accepts also gets a MIME
        // type, including the join path that the write methods reject.
        switch (uriMatcher.match(uri)) {
            case 1:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.user_info_2";
                break;
            case 2:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.Upload";
                break;
            case 3:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.circle";
                break;
            case 4:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.tags";
                break;
            case 5:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.cirlce_message";
                break;
            case 6:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.problem";
                break;
            case 7:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.answer";
                break;
            // The join path reports a type of its own even though it is backed by no table of that
            // name, because query serves it.
            case 8:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.problem_answer";
                break;

            case 9:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.ops";
                break;
            case 10:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.unread";
                break;
            case 11:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.subjects";
                break;
            case 12:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.query";
                break;
            case 13:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.image_cache";
                break;
            case 15:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.postlist";
                break;
            case 16:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.replylist";
                break;
            case 17:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.buylist";
                break;
            case 18:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.audiobuy";
                break;
            case 19:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.messagelist";
                break;
            case 20:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.viplist";
                break;
            case 21:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.friend";
                break;
            case 22:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.hotLesson";
                break;
            case 23:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.video";
                break;
            case 24:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.videoComment";
                break;
            case 25:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.audio_and_board";
                break;
            case 26:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.wbbuy";
                break;
            case 28:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.InteractionList";
                break;
            case 29:
                contentType = "vnd.android.cursor.dir/vnd.com.calsazo.tutor.InteractionDetail";
                break;
            default:
                // Any URI that query would reject is rejected here too, with the same exception
                // type.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The result is a fixed string per code; nothing about the URI beyond its matched code
        // affects it.
        return contentType;
    }
}
