/*
 * Hosts a BridgeWebView that shows one special's content page and links the page to native
 * features through named JavaScript handlers. onCreate reads the special's data from the launch
 * Intent that open builds, loads the page, registers the handlers, pushes user info to the page
 * and asks SpecialCollector for the collected state, whose reply arrives in onSuccess. Events from
 * elsewhere in the app (video result, board close, comment count, pay cancel) arrive on the main
 * thread and are forwarded to the page with callHandler. Changes that affect the launching list
 * are rebroadcast as PayResultEvent by postSpecialEvent, keyed by the list position. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.event.BoardCloseEvent;
import com.calsazo.tutor.event.CollectChangedEvent;
import com.calsazo.tutor.event.CommentCountEvent;
import com.calsazo.tutor.event.PayCancelEvent;
import com.calsazo.tutor.event.PayResultEvent;
import com.calsazo.tutor.event.VideoResultEvent;
import com.calsazo.tutor.model.BaseModel;
import com.calsazo.tutor.model.CollectResultModel;
import com.calsazo.tutor.model.JsBridgeUserInfo;
import com.calsazo.tutor.model.JsShareModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.DynamicApi;
import com.calsazo.tutor.request.SpecialCollector;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.ShareManager;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.PublishConfirmDialog;
import com.calsazo.util.DebugLogger;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeActivity extends BaseFragmentActivity implements ApiListener {
	private BridgeWebView webView;
	private String url;
	String specialId;
	private String description;
	private String title;
	private String banner;
	private JsShareModel shareModel;
	private String otherId;
	Context context;
	/**
	 * Row of this special in the launching list; it defaults to 0 when the extra is absent and is
	 * sent back in every PayResultEvent this class posts.
	 */
	int specialListPosition;
	private final String logTag = "JsBridgeActivity";
	private Handler handler = new Handler();
	/**
	 * Passed to ActionPopup in onRightClicked as the item listener for the collect menu.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new JsBridgeItemClickListener(
			this);

	
	@Override
	public String title() {
		return "专题详情";
	}

	@Override
	public void onRightClicked() {
		// Builds a one-item menu whose label follows isCollected, so it offers the undo label only
		// once the state query has reported the special as collected; the icon list stays empty.
		ArrayList<String> titles = new ArrayList<String>();
		if(isCollected){
			titles.add("取消收藏");
		}else{
			titles.add("收藏");
		}
		ArrayList<Integer> icons = new ArrayList<Integer>();
		optionsPopup = ActionPopup.show(this, onItemClickListener, titles,
				icons, 0, mRightBtn, R.drawable.ic_arrow, true);
	}

	ActionPopup optionsPopup;

	@Override
	public int rightBtnRes() {
		return R.drawable.top_more_selector;
	}

	@Override
	public int rightInnerBtnRes() {

		return 0;
	}

	@Override
	public void onRightInnerClicked() {
	}

	@Override
	public void onLeftClicked() {
		// Stops the page's media before the base class handles leaving, as onKeyDown does for the
		// back key.
		abortMedia();
		super.onLeftClicked();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registered before the page loads so no event is missed; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_jsbridge);
		webView = (BridgeWebView) findViewById(R.id.lesson_special_webview);
		webView.setDefaultHandler(new DefaultHandler());
		webView.setIDebug(new DebugLogger());
		swipeBackLayout.setSwipeEnabled(false);

		Intent intent = this.getIntent();

		specialId = intent.getStringExtra("specialId");
		otherId = intent.getStringExtra("otherId");
		title = intent.getStringExtra("title");
		banner = intent.getStringExtra("banner");
		description = intent.getStringExtra("description");
		specialListPosition = intent.getIntExtra("specialListPos", 0);

		shareModel = new JsShareModel();
		shareModel.id = specialId;
		shareModel.description = description;
		shareModel.title = title;
		shareModel.banner = banner;

		String token = UserPrefs.getToken(this);
		// The page is loaded only when com.tencent.c.q.e returns false for specialId; otherwise a
		// toast is shown and the activity finishes without registering handlers.
		if (!com.tencent.c.q.e(specialId)) {
			// The token and specialId go in the query string, and otherId, when com.tencent.c.q.e
			// is false for it, is added as the fragment, e.g. specialId 12 and otherId 5 end in
			// "&specialId=12#5".
			if (!com.tencent.c.q.e(otherId)) {
				url = "https://webapi.lessons.example/api/special/getSpecialContent?token="
						+ token + "&specialId=" + specialId + "#" + otherId;
			} else {
				url = "https://webapi.lessons.example/api/special/getSpecialContent?token="
						+ token + "&specialId=" + specialId;
			}

			webView.loadUrl(url);

			// Each name is a handler the page can call by that name; every handler object receives
			// this activity.
			webView.registerHandler("toTeacherDetail",
					new ToTeacherDetailHandler(this));
			webView.registerHandler("toExercises", new ToExercisesHandler(this));
			webView.registerHandler("fullScreenBoard",
					new FullScreenBoardHandler(this));
			webView.registerHandler("share", new ShareHandler(this));
			webView.registerHandler("evaluate",
					new VideoCommentHandler(this));
			webView.registerHandler("praiseChange",
					new PraiseChangeHandler(this));
			webView.registerHandler("requestFail", new ShareFailHandler(this));
			webView.registerHandler("log", new JsLogHandler(this));

			// User agent, token and cookie from UserPrefs are serialized with Gson and sent to the
			// page's userInfoReady handler, with SetUserInfoCallback taking the page's reply.
			JsBridgeUserInfo userModel = new JsBridgeUserInfo();
			userModel.userAgent = UserPrefs.getUserAgent(this);
			userModel.token = UserPrefs.getToken(this);
			userModel.cookie = UserPrefs.getCookie(this);
			webView.callHandler("userInfoReady",
					new Gson().toJson(userModel),
					new SetUserInfoCallback(this));

			SpecialCollector collector = new SpecialCollector(this);
			collector.setListener(this);
			// The CollectResultModel reply sets isCollected in onSuccess; Integer.parseInt needs
			// specialId to be a decimal integer string or it throws NumberFormatException.
			collector.isCollected(Integer.parseInt(specialId));

		} else {
			ViewUtils.showToast(this, "专题信息获取失败，刷新一下吧！");
			finish();
		}
	}

	public static void open(Context context, int position, String specialId,
			String otherId, String description, String title, String imageId) {
		// context must be an Activity because it is cast; the extra keys match those read in
		// onCreate, with imageId stored under "banner".
		Activity activity = (Activity)context;
		Intent intent = new Intent(activity,
				JsBridgeActivity.class);
		intent.putExtra("specialListPos", position);
		intent.putExtra("specialId", specialId);
		intent.putExtra("description", description);
		intent.putExtra("title", title);
		intent.putExtra("banner", imageId);
		intent.putExtra("otherId", otherId);

		activity.startActivity(intent);
	}

	public void onEventMainThread(VideoResultEvent event) {
		// Returns the full-screen board state to the page: board_url, board_id, paused (default
		// false) and board_current_time (default 0.0) go into one JSON object for
		// cancelFullScreenBoard. Nothing is sent when the event carries no intent, and any
		// throwable while building or sending is only logged.
		if (event.intent != null) {
			Intent intent = event.intent;
			JSONObject json = new JSONObject();
			String url = intent.getStringExtra("board_url");
			String id = intent.getStringExtra("board_id");
            boolean isPause = intent.getBooleanExtra("paused", false);
            double currentTime = intent.getDoubleExtra("board_current_time",0.0);
            Logger.e("innerWebViewPlay", "currentTime"+currentTime);
			try {
				json.put("id", id);
				json.put("url", url);
                json.put("paused", isPause);
                json.put("currentTime",currentTime);
				webView.callHandler("cancelFullScreenBoard", json.toString(),
						new CancelFullScreenBoardCallback(this));
			} catch (Throwable e) {
				e.printStackTrace();
				Logger.e("playPoint throwable", e.toString());
			}

		}

	}

    public void onEventMainThread(BoardCloseEvent event){
        // The payload is an empty JSON object, which serializes to "{}".
        JSONObject json = new JSONObject();
        webView.callHandler("closeBoard", json.toString(),
                new NoOpCallback(this));
    }

	public void onEventMainThread(CommentCountEvent event) {

		// The new count goes to the page's evaluateSuccess handler and is then posted as the reply
		// count change for this list position.
		int count = event.count;

		JSONObject json = new JSONObject();
		try {
			json.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		webView.callHandler("evaluateSuccess", json.toString(),
				new EvaluateSuccessCallback(this));
		// No share change, praise state -1; the comment count is the reply count change.
		postSpecialEvent(specialListPosition, 0, -1, event.count);

	}

	public void onEventMainThread(PayCancelEvent event) {
		// Reports a share to the page through shareSuccess with count 1, then posts share change 1
		// and praise state -1 for this list position.
		JSONObject json = new JSONObject();
		try {
			json.put("count", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		webView.callHandler("shareSuccess", json.toString(),
				new ShareSuccessCallback(this));
		DynamicApi api = new DynamicApi(context, -1);
		api.setListener(this);
		api.setSpecialId(specialId);
		postSpecialEvent(specialListPosition, 1, -1, 0);

	}

	final void abortMedia() {
		// Called from onLeftClicked and from onKeyDown on the back key, in both cases before the
		// base class handles leaving.
		JSONObject json = new JSONObject();
		webView.callHandler("abortMedia", json.toString(),
				new NoOpResponseCallback(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two cases are handled independently: a pending Weibo share, checked for every result,
		// and request code 90, whose result data is a contact URI.
		String contactPhone = null;
		if (AppConfig.weiboShare == true) {
			String shareContent = shareText + shareUrl;

			ShareManager.getInstance(this).onActivityResult(requestCode,
					resultCode, data, shareContent);
			// The flag is cleared after ShareManager gets the result so a later result is not
			// forwarded to it again.
			AppConfig.weiboShare = false;
		}
		if (requestCode == 90) {

			String shareContent = shareText + shareUrl;

			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				Cursor cursor = managedQuery(uri, null, null, null, null);
				if (cursor.moveToFirst()) {

					// HAS_PHONE_NUMBER holds "1" when the contact has a number; that string is
					// mapped to "true" or "false" and then parsed.
					boolean hasPhone = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(Contacts.HAS_PHONE_NUMBER))
							.equalsIgnoreCase("1") ? "true" : "false");

					if (hasPhone) {
						int contactCol = cursor.getColumnIndex(Contacts._ID);
						String id = cursor.getString(contactCol);
						Cursor phone = getContentResolver().query(
								Phone.CONTENT_URI, null,
								Phone.CONTACT_ID + " = ?", new String[] { id }, null);

						// Each row overwrites contactPhone, so when a contact has several numbers
						// the last row wins.
						while (phone.moveToNext()) {
							contactPhone = phone.getString(phone
									.getColumnIndex(Phone.NUMBER));
						}
						phone.close();
					}

				}
			}
			// Starts an SMS compose intent to the chosen number with shareText plus shareUrl as
			// the body; if starting it throws, a toast is shown instead.
			if (contactPhone != null) {

				try {

					Intent intent = new Intent();
					intent.setData(Uri.parse("smsto:" + contactPhone));
					intent.putExtra("sms_body", shareContent);
					startActivity(intent);
				} catch (Exception e) {
					ViewUtils.showToast(this, "分享失败，请检查权限设置");
				}

			}

		} else {
			// Other request codes reach the base class, though the Weibo branch above has already
			// run for them.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Collected state of this special; false until the state query replies, and read by
	 * onRightClicked for the menu label.
	 */
	boolean isCollected;

	/**
	 * 接口访问成功的回调方法
	 * 
	 * @param object
	 */
	@Override
	public final void onSuccess(Object object) {
		// A CollectResultModel is the reply to the state query and sets the flag directly; any
		// other BaseModel is taken as the reply to a collect request and flips it, so false
		// becomes true and shows PublishConfirmDialog, while true becomes false and shows a toast.
		if (object instanceof CollectResultModel) {
			isCollected = ((CollectResultModel)object).result.collect;
		} else if ((object instanceof BaseModel)) {
			isCollected = !isCollected;
			if(isCollected){
				new PublishConfirmDialog(context, 55, specialId,  "收藏成功", this.getResources().getString(R.string.page_all_special), new JsBridgeActivityListener(this)).show();
			}else{
				ViewUtils.showToast(this, "取消收藏");
			}
		}
		// Posted for every success, including objects that match neither branch and leave
		// isCollected unchanged.
		CollectChangedEvent event = new CollectChangedEvent();
		EventBus.getDefault().post(event);
	}

	/**
	 * 接口访问失败的回调方法
	 * 
	 * @param object
	 */
	@Override
	public final void onFailure(Object object) {

	}

	// Posts a type-0 special event carrying the praise change
	static void postPraiseChange(int position, int change) {
		postSpecialEvent(position, 0, change, 0);
	}

	// Sends the collect request of the given type for this special
	void changeCollect(int type) {
		SpecialCollector collector = new SpecialCollector(this);
		collector.setListener(this);
		// The reply arrives in onSuccess as a BaseModel, which flips isCollected.
		collector.collectSpecial(Integer.parseInt(specialId), type);
	}

	/**
	 * For example, postPraiseChange(3, 1) posts position 3, share change 0, praise state 1,
	 * reply change 0.
	 */
	static void postSpecialEvent(int position, int shareCountChange, int praiseState, int replyCountChange) {

		// A fresh PayResultEvent is built and posted on the default EventBus for each call.
		PayResultEvent event = new PayResultEvent();
		event.position = position;
		event.shareCountChange = shareCountChange;
		event.praiseState = praiseState;
		event.replyCountChange = replyCountChange;

		EventBus.getDefault().post(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base implementation still handles the key after media is stopped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			abortMedia();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Concatenated as the share content for Weibo and SMS results in onActivityResult; nothing in
	 * this class assigns them.
	 */
	public String shareText;
	public String shareUrl;

 
}
