/*
 * Lists the contacts stored under Friend.Columns.URI, ordered by sort_key with localized
 * collation, and adds a letter side bar that jumps to the first row of a section. If contacts were
 * never synced and no friend rows exist, only the empty text is shown. Otherwise createContentView
 * first walks all rows once to reset expired invites, then wires the side bar, starts loader 18
 * and builds the adapter with a separate sort-letter cursor. Later loader results are swapped into
 * that adapter by onLoadFinished.
 */
package com.calsazo.tutor.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.contacts.ContactListAdapter;
import com.calsazo.tutor.contacts.SectionSelectListener;
import com.calsazo.tutor.contacts.SideBar;
import com.calsazo.tutor.data.FriendDao;
import com.calsazo.tutor.model.Friend;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.widget.FrameFragment;

public class MyAddressListFragment extends FrameFragment implements LoaderManager.LoaderCallbacks {
    int[] viewIds = {
            R.id.contact_tab,
            R.id.contact_item_logo,
            R.id.contact_name,
            R.id.contact_info,
            R.id.item_cell_right,
            R.id.item_cell_right_layout
    };
    /**
     * Columns read by the invite pass and by the loader; the same array is given to
     * ContactListAdapter.
     */
    String[] projection = {
            "_id", "status", "display_name", "number",
            "invite_type", "contact_id",
            "photo_thumbnail_uri", "account_name", "sort_letters",
            "simple_spell", "ch_name", "whole_spell", "sort_key",
            "invite_sms_time_stamp", "merge_type", "user_id_new", "login_name_new",
            "profile_image_url_new", "gender_new", "edu_grade_new",
            "edu_school_new", "is_friend_new", "is_quested_new"
    };

    ListView contactList;

    /**
     * 通讯录自定义适配器
     */
    ContactListAdapter contactAdapter;

    /**
     * 自定义带标的SideBar
     */
    private SideBar sideBar;
    /**
     * 首字母提示显示TextView
     */
    private TextView letterHint;
    /**
     * ListView没有数据显示时的显示
     */
    private TextView emptyView;
    // 列表的cursor loader
    CursorLoader cursorLoader;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_list, null);
        emptyView = (TextView) view.findViewById(R.id.contact_view_empty_text);
        // 没有通讯录数据时只显示空提示
        if (!UserPrefs.isContactsSynced(getActivity()) && FriendDao.getFriendCount(getActivity().getApplicationContext()) <= 0) {
            // Both conditions must hold here. In this branch contactList, sideBar and
            // contactAdapter stay unassigned and no loader is started.
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // onCreateLoader uses the same order string, so the sort-letter query and the loaded
            // rows follow one order.
            String sortOrder = "sort_key COLLATE LOCALIZED ASC";
            Cursor cursor = null;
            try {
                cursor = getActivity().getContentResolver().query(Friend.Columns.URI,
                        projection, null, null, sortOrder);
                if (null != cursor && cursor.moveToFirst()) {
                    do {
                        int type = cursor.getInt(cursor.getColumnIndex("invite_type"));
                        long inviteTime = cursor.getLong(cursor.getColumnIndex("invite_sms_time_stamp"));
                        // invite_type为1且超过12小时时重置为0
                        if (type == 1
                                && (System.currentTimeMillis() - inviteTime) > 12 * 60 * 60 * 1000) {
                            // An invite of type 1 older than 12 hours (43,200,000 ms) is reset to
                            // 0 for every row with this number. For example, an invite sent 13
                            // hours ago is reset, while one sent 11 hours ago is kept.
                            String contactNumber = cursor.getString(cursor.getColumnIndex("number"));
                            Context context = EDUApplication.getInstance().getApplicationContext();
                            String whereClause = "number = ?";
                            String[] selectionArgs = new String[]{String.valueOf(contactNumber)};
                            ContentValues values = new ContentValues();
                            values.put("invite_type", 0);
                            // One update is issued per expired row found, each through the
                            // application context.
                            context.getContentResolver().update(Friend.Columns.URI, values, whereClause, selectionArgs);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                // Any exception in the pass is swallowed and the rows after it are skipped; the
                // cursor is still closed.
                if (cursor != null) {
                    cursor.close();
                }
            }

            contactList = (ListView) view.findViewById(R.id.contact_listview);
            sideBar = (SideBar) view.findViewById(R.id.sidrbar);
            letterHint = (TextView) view
                    .findViewById(R.id.dialog);
            sideBar.setTextView(letterHint);
            sideBar.setOnTouchingLetterChangedListener(new SectionSelectListener() {

                @Override
                public void onSectionSelected(String section) {
                    // 该字母首次出现的位置
                    int position = contactAdapter.getPositionForSection(section.charAt(0));
                    // A result of -1 leaves the current selection unchanged.
                    if (position != -1) {
                        contactList.setSelection(position);
                    }
                }
            });

            // onLoadFinished dereferences contactAdapter, which is assigned only on the lines
            // after this call.
            getLoaderManager().initLoader(18, null, MyAddressListFragment.this);

            // 显示contact的内容
            contactAdapter = new ContactListAdapter(getActivity(),
                    projection, viewIds);
            contactList.setAdapter(contactAdapter);
            Cursor sortCursor = null;
            try {
                sortCursor = getActivity().getContentResolver().query(Friend.Columns.URI,
                        new String[]{"sort_letters"}, null, null, sortOrder);
                // The sort-letter cursor is closed in the finally block right after setSortCursor
                // and notifyDataSetChanged return.
                contactAdapter.setSortCursor(sortCursor);
                contactAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            } finally {
                if (sortCursor != null) {
                    sortCursor.close();
                }
            }
        }

        return view;
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        String sortOrder = "sort_key COLLATE LOCALIZED ASC";
        // Uses the application context and the same projection and order as the invite pass; the
        // loader is also kept in cursorLoader.
        cursorLoader = new CursorLoader(getActivity().getApplicationContext(), Friend.Columns.URI, projection, null, null,
                sortOrder);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // An empty result shows the empty view. The adapter takes the new, empty cursor.
        if (cursor.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contactAdapter.swapCursor(cursor);
        } else {
            // Once the empty view is shown, a later non-empty result does not hide it again.
            contactAdapter.swapCursor(cursor);
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // After a reset the adapter holds no cursor.
        contactAdapter.swapCursor(null);
    }
}
