/*
 * Binds a friend-table cursor to contact rows, grouped by index letter for a side index. Each
 * position's letter comes from the list copied by setSortCursor, falling back to the adapter's own
 * cursor for positions past that list. A row shows its letter header only when its letter differs
 * from the previous row's. Each bind picks an action state from the row's columns in a fixed
 * priority order. The adapter is its own ApiListener, so a friend request sent from any row
 * reports back to onSuccess.
 */
package com.calsazo.tutor.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.Friend;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The phone contacts synced into the friend table, one row each, grouped under their index letter
 * (sort_letters). The right-hand action depends on the contact: already a friend, request sent,
 * "add" for an app user (sends a friend request), "invited", or "invite" (opens an SMS with the
 * invite code and marks the contact as invited).
 * The view ids come in this order: letter header, avatar, name, detail line, action text, action
 * area.
 */
public class ContactListAdapter extends CursorAdapter implements ApiListener {

	private static final String INVITE_TEXT = "邀请码：%s 下载优课通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.tutor-app.example/html/download.html";

	private final Context context;
	private final int[] viewIds;
	/**
	 * Parallel to the cursor's row order. It must be refreshed through setSortCursor whenever the
	 * cursor changes, or headers and section lookups read stale letters.
	 */
	private final ArrayList<String> sortLetters = new ArrayList<String>();

	public ContactListAdapter(Context context, String[] columns, int[] viewIds) {
		// Starts with no cursor; the caller supplies one later through changeCursor or swapCursor.
		super(context, null, 0);
		this.context = context;
		this.viewIds = viewIds;
	}

	/** Copies the index letter of every row (column sort_letters, in list order). */
	public void setSortCursor(Cursor cursor) {
		sortLetters.clear();
		// A null or empty cursor leaves the list empty, and every letter is then read from the
		// adapter's own cursor instead.
		if (cursor != null && cursor.moveToFirst()) {
			int column = cursor.getColumnIndex(Friend.Columns.SORT_LETTERS);
			do {
				// A missing sort_letters column yields "#" for every row.
				sortLetters.add(letterOf(column < 0 ? null : cursor.getString(column)));
			} while (cursor.moveToNext());
		}
	}

	/** The first row under the given letter, or -1. */
	public int getPositionForSection(char section) {
		// Scans from the top, so the first matching row wins. section should be an upper-case
		// letter or '#', since letterOf produces only those.
		for (int i = 0; i < getCount(); i++) {
			if (letterAt(i).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private String letterAt(int position) {
		if (position < sortLetters.size()) {
			return sortLetters.get(position);
		}
		Cursor cursor = getCursor();
		// This moves the shared cursor, which is why bindView returns it to its own row
		// afterwards.
		if (cursor != null && cursor.moveToPosition(position)) {
			return letterOf(string(cursor, Friend.Columns.SORT_LETTERS));
		}
		return "#";
	}

	private static String letterOf(String value) {
		if (TextUtils.isEmpty(value)) {
			return "#";
		}
		String letter = value.substring(0, 1).toUpperCase(Locale.ENGLISH);
		// Only A to Z count as letters: "b..." gives "B", while "3..." or a Chinese first
		// character gives "#".
		return letter.matches("[A-Z]") ? letter : "#";
	}

	private static String string(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}

	private static boolean isSet(String value) {
		// A flag may be stored as 1 or as true. Anything else, including null, counts as unset.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.fragment_mine_friend_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int position = cursor.getPosition();
		TextView letterHeader = (TextView) view.findViewById(viewIds[0]);
		ImageView avatarView = (ImageView) view.findViewById(viewIds[1]);
		TextView name = (TextView) view.findViewById(viewIds[2]);
		TextView info = (TextView) view.findViewById(viewIds[3]);
		TextView action = (TextView) view.findViewById(viewIds[4]);
		View actionArea = view.findViewById(viewIds[5]);

		String letter = letterAt(position);
		// With letters A, A, B, headers show on rows 0 and 2 only.
		boolean firstOfLetter = position == 0 || !letter.equals(letterAt(position - 1));
		letterHeader.setText(letter);
		letterHeader.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
		// letterAt may have moved the cursor to another row, so the cursor is put back here before
		// any column is read.
		cursor.moveToPosition(position);

		String displayName = string(cursor, Friend.Columns.DISPLAY_NAME);
		String number = string(cursor, Friend.Columns.NUMBER);
		String userId = string(cursor, "user_id_new");
		name.setText(displayName);
		info.setText(number);
		String avatar = string(cursor, "profile_image_url_new");
		if (!TextUtils.isEmpty(avatar)) {
			ImageLoader.getInstance().displayImage(avatar, avatarView);
		} else {
			avatarView.setImageResource(R.drawable.default_avatar);
		}

		// Clears any listener left over from a recycled row, so only the add and invite states end
		// up clickable.
		actionArea.setOnClickListener(null);
		actionArea.setClickable(false);
		// The order of the checks sets the priority: friend, request sent, app user, invited, then
		// invite. An empty user id or "0" counts as not an app user.
		if (isSet(string(cursor, "is_friend_new"))) {
			action.setText("已添加");
		} else if (isSet(string(cursor, "is_quested_new"))) {
			action.setText("已申请");
		} else if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
			action.setText("添加");
			actionArea.setOnClickListener(new AddClick(userId));
		} else if ("1".equals(string(cursor, Friend.Columns.INVITE_TYPE))) {
			action.setText("已邀请");
		} else {
			action.setText("邀请");
			actionArea.setOnClickListener(new InviteClick(number));
		}
	}

	@Override
	public void onSuccess(Object result) {
		ViewUtils.showToast(context, "好友申请已发送");
	}

	@Override
	public void onFailure(Object error) {
	}

	private final class AddClick implements View.OnClickListener {
		private final String userId;

		AddClick(String userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			// A new FriendApi is made per tap; its result comes back to this adapter's onSuccess,
			// which shows the toast.
			FriendApi api = new FriendApi(context, 0);
			api.setListener(ContactListAdapter.this);
			api.sendFriendRequest(userId);
		}
	}

	private final class InviteClick implements View.OnClickListener {
		private final String number;

		InviteClick(String number) {
			this.number = number;
		}

		@Override
		public void onClick(View v) {
			// Without a number there is nothing to text, so the tap does nothing and the row is
			// not marked.
			if (TextUtils.isEmpty(number)) {
				return;
			}
			// An empty invite code is used when no user info is stored.
			String code = UserPrefs.getUserInfo(context) == null ? "" : UserPrefs.getUserInfo(context).getInvite_code();
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
			sms.putExtra("sms_body", String.format(INVITE_TEXT, code));
			// NEW_TASK is required because the context may not be an Activity.
			sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(sms);
			// Marked as invited; the list resets the mark after 12 hours.
			ContentValues values = new ContentValues();
			values.put(Friend.Columns.INVITE_TYPE, 1);
			values.put(Friend.Columns.INVITE_SMS_TIME_STAMP, System.currentTimeMillis());
			// Updates every friend row with this number, so once the cursor reloads, those rows
			// show the invited state instead of the invite action.
			context.getContentResolver().update(Friend.Columns.URI, values, Friend.Columns.NUMBER + " = ?", new String[] {number});
		}
	}
}
