/*
 * Fetches one page of messages of a given type and writes each one as a row through the
 * ContentResolver, before telling the listener. The anonymous handler dismisses the dialog, parses
 * the reply with Gson and keeps the table unchanged on any failure. On a successful refresh, it
 * deletes that type's rows and then inserts the new page row by row. The listener is called only
 * after all writes are done.
 */
package com.calsazo.tutor.request;

import android.content.ContentValues;
import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.model.MessageListModel;
import com.calsazo.tutor.model.MessageListTable;
import com.calsazo.tutor.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import org.apache.http.Header;

/**
 * The user's messages of one type, older than time (0 for the newest). Each page is kept in the
 * messagelist table, where the message list reads them; a refresh first drops that type's rows.
 * Result: MessageListModel.
 */
public final class MessageListRequest extends BaseApi {
    public MessageListRequest(Context context) {
        super(context);
    }

    /**
     * messageType is both the request's filter and the key of the rows that a refresh replaces.
     */
    public final void load(final boolean isRefresh, final int messageType, long time, boolean showDialog) {
        // The network is checked before any dialog is made, so when offline only onFailure(null)
        // happens.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(messageType));
        // On a refresh the given time is ignored; for example, isRefresh true with time 12345
        // sends "0".
        params.put("time", String.valueOf(isRefresh ? 0L : time));
        // The page size is fixed at 20.
        params.put("count", "20");
        final LoadingDialog loadingDialog = showDialog ? new LoadingDialog(context) : null;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        AsyncHttpHelper.post(context, false, "https://webapi.tutorapp.example/api/message/list", params,
                new XXBHttpResponseHandler(context, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The dialog is dismissed before parsing, so it closes on every outcome.
                        LoadingDialog.dismissSafely(loadingDialog);
                        MessageListModel model;
                        try {
                            model = new Gson().fromJson(responseBody == null ? "" : new String(responseBody), MessageListModel.class);
                        } catch (JsonSyntaxException e) {
                            model = null;
                        }
                        // A failed or non-zero reply returns before the delete, so cached rows
                        // survive a failed refresh.
                        if (model == null || model.status != 0) {
                            if (listener != null) {
                                listener.onFailure(model == null ? null : model.msg);
                            }
                            return;
                        }
                        // The old rows are deleted only after a good reply arrives, and only the
                        // rows whose TYPE column equals this messageType as text.
                        if (isRefresh) {
                            context.getContentResolver().delete(MessageListTable.Columns.URI,
                                    MessageListTable.Columns.TYPE + " = ?", new String[] {String.valueOf(messageType)});
                        }
                        // When a refresh succeeds with a null messages list, that type's rows are
                        // cleared, nothing is inserted and the listener still gets onSuccess.
                        if (model.messages != null) {
                            for (MessageListModel.MessageListItem item : model.messages) {
                                ContentValues values = new ContentValues();
                                values.put(MessageListTable.Columns.COLUMN_ID, item._id);
                                values.put(MessageListTable.Columns.FROM_USER_ID, item.from_user_id);
                                values.put(MessageListTable.Columns.LOGIN_NAME, item.loginname);
                                values.put(MessageListTable.Columns.PROFILE_IMAGE_URL, item.profile_image_url);
                                values.put(MessageListTable.Columns.IMAGE_URL, item.image_url);
                                // An item without a type is stored under the requested type, so
                                // the next refresh's delete still matches it.
                                values.put(MessageListTable.Columns.TYPE, item.type == null ? String.valueOf(messageType) : item.type);
                                values.put(MessageListTable.Columns.TEXT, item.text);
                                values.put(MessageListTable.Columns.CONTENT_ID, item.contentid);
                                values.put(MessageListTable.Columns.CONTENT_TYPE, item.contenttype);
                                values.put(MessageListTable.Columns.REPLY_TEXT, item.reply_text);
                                values.put(MessageListTable.Columns.STATUS, item.status);
                                values.put(MessageListTable.Columns.SCORE, item.score);
                                values.put(MessageListTable.Columns.CREATE_TIME, item.createtime);
                                values.put(MessageListTable.Columns.TAG_ID, item.tag_id);
                                // One insert per item, not batched. A non-refresh page is added to
                                // the existing rows, and this code does not check for duplicates.
                                context.getContentResolver().insert(MessageListTable.Columns.URI, values);
                            }
                        }
                        // The listener runs after the writes, so a screen that reads the table on
                        // success sees the new rows.
                        if (listener != null) {
                            listener.onSuccess(model);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A transport failure writes nothing and reports null.
                        LoadingDialog.dismissSafely(loadingDialog);
                        if (listener != null) {
                            listener.onFailure(null);
                        }
                    }
                }));
    }
}
