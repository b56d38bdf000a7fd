/*
 * Lists the contacts from ContactsLoader in a letter-indexed list next to a set of invite sharing
 * rows. The loader started in onCreate delivers a Cursor, which onLoadFinished swaps into
 * ContactsAdapter and onLoaderReset removes. SideBar letter touches go to
 * InviteContactsSectionListener, and row taps go to InviteFriendsItemClickListener. The header and
 * share rows share InviteShareClickListener, the two tabs toggle between an expanded and a
 * collapsed panel, and onActivityResult passes a share result to ShareManager while
 * AppConfig.weiboShare is set.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.contacts.ContactsAdapter;
import com.calsazo.tutor.contacts.SideBar;
import com.calsazo.tutor.loader.ContactsLoader;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.ShareManager;

public class InviteFriendsActivity extends BaseFragmentActivity implements
		LoaderManager.LoaderCallbacks, View.OnClickListener {

	RelativeLayout headerLayout;
	RelativeLayout inviteLayout;
	RelativeLayout wechatLayout;
	RelativeLayout smsLayout;
	RelativeLayout qqLayout;
	ListView contactList;
	EditText searchInput;
	ImageView clearButton;
	
	private SideBar sideBar;
	private TextView letterHint;

	ContactsAdapter contactAdapter;
	
	private TextView firstTab;
	private TextView secondTab;
	private LinearLayout expandedPanel;
	private LinearLayout collapsedPanel;
	Context context = null;
	/**
	 * View ids handed to ContactsAdapter together with ContactsLoader.COLUMNS.
	 */
	int[] contactTypes = { R.id.section_rect, R.id.section_header,
			R.id.contact_layout, R.id.contact_name, R.id.contact_letter };

	View.OnClickListener tabClickListener = new InviteShareClickListener(this);

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The callbacks are raw-typed, so data arrives as Object and is cast to the Cursor that
		// the ContactsLoader from onCreateLoader produces.
		Cursor cursor = (Cursor) data;
		contactAdapter.swapCursor(cursor);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);

		context = this;

		headerLayout = (RelativeLayout) findViewById(R.id.header);

		wechatLayout = (RelativeLayout) findViewById(R.id.wechat);
		inviteLayout = (RelativeLayout) findViewById(R.id.invite_layout);
		qqLayout = (RelativeLayout) findViewById(R.id.qq);
		smsLayout = (RelativeLayout) findViewById(R.id.sms);
		sideBar = (SideBar) this.findViewById(R.id.sidrbar);
		letterHint = (TextView) this.findViewById(R.id.dialog);
		sideBar.setTextView(letterHint);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		searchInput = (EditText) findViewById(R.id.et_search);
		contactList = (ListView) findViewById(R.id.contact_list);

		firstTab = (TextView) findViewById(R.id.expand_tab);
		secondTab = (TextView) findViewById(R.id.collapse_tab);
		expandedPanel = (LinearLayout) findViewById(R.id.expanded_layout);
		collapsedPanel = (LinearLayout) findViewById(R.id.collapsed_layout);
		// Starts expanded; onClick keeps exactly one of the two panels visible.
		expandedPanel.setVisibility(View.VISIBLE);
		collapsedPanel.setVisibility(View.GONE);

		contactAdapter = new ContactsAdapter(this, ContactsLoader.COLUMNS, contactTypes);
		contactList.setAdapter(contactAdapter);

		// initLoader with id 18 reuses an existing loader with that id, for example after a
		// rotation, instead of creating one through onCreateLoader.
		getSupportLoaderManager().initLoader(18, null, this);

		headerLayout.setOnClickListener(tabClickListener);
		smsLayout.setOnClickListener(tabClickListener);
		inviteLayout.setOnClickListener(tabClickListener);
		wechatLayout.setOnClickListener(tabClickListener);
		qqLayout.setOnClickListener(tabClickListener);

		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		
		sideBar.setOnTouchingLetterChangedListener(new InviteContactsSectionListener(this));

		contactList.setOnItemClickListener(new InviteFriendsItemClickListener(this));
	}

	@Override
	public String title() {
		return "邀请好友";
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AppConfig.weiboShare) {
            ShareManager shareManager = ShareManager.getInstance((Context) this);
            String shareTitle = "下载解题通，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ http://www.studyapp.example/html/download.html";
            shareManager.onActivityResult(requestCode,resultCode,data,shareTitle);
            // The flag is cleared after forwarding, so later results skip ShareManager until the
            // flag is set again.
            AppConfig.weiboShare = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onClick(View v) {
		if (v == firstTab || v == secondTab) {
			// Either tab flips the panels, showing the hidden one and hiding the other.
			if (expandedPanel.getVisibility() == View.GONE) {
				expandedPanel.setVisibility(View.VISIBLE);
				collapsedPanel.setVisibility(View.GONE);
			} else {
				expandedPanel.setVisibility(View.GONE);
				collapsedPanel.setVisibility(View.VISIBLE);
			}
		} else if (v == clearButton) {
			searchInput.setText("");
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		ContactsLoader loader = new ContactsLoader(this);
		// With a 2000 ms throttle, content changes reload the contacts at most once every two
		// seconds.
		loader.setUpdateThrottle(2000);
		return loader;
	}

	@Override
	public void onLoaderReset(Loader loader) {

		// Swapping in null makes the adapter drop its cursor before the loader releases the data.
		contactAdapter.swapCursor(null);
	}
}
