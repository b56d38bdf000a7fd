package com.calsazo.tutor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.OpsUriModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.BannerLoader;
import com.calsazo.tutor.request.UnreadCountLoader;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry screen with an auto-rotating banner and an unread-message badge.
 */
@SuppressLint("HandlerLeak")
public class EnterActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final String tag = EnterActivity.class.getName();
	ArrayList<View> pageViews = null;
	ViewPager viewPager = null;
	ViewGroup indicatorContainer = null;
	ImageView[] indicators = null;
	BannerViewHelper bannerHelper = null;
	Context context = null;
	String[] titles = null;
	int unreadCount = 0;
	String[] subtitles = null;
	TextView messageBadge = null;
	boolean running = true;
	int pageCount = 0;
	AtomicInteger currentPage = new AtomicInteger(0);
	boolean initialized = false;

	/**
	 * Runs after the banner load succeeds with titles set. It builds one page view and one
	 * indicator per title. Setting initialized lets the rotation thread start posting pages.
	 */
	private void initPager() {
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.enter_view_pager);
		findViewById(R.id.enter_banner_layout);
		pageCount = titles.length;
		indicators = new ImageView[pageCount];
		bannerHelper = new BannerViewHelper(this, titles, subtitles);
		bannerHelper.setCount(pageCount);
		indicatorContainer = (ViewGroup) findViewById(R.id.enter_indicator_container);
		for (int i = 0; i < pageCount; i++) {
			pageViews.add(bannerHelper.getPageView(i));
			indicators[i] = bannerHelper.getIndicator(i);
			indicatorContainer.addView(bannerHelper.wrapIndicator(indicators[i]));
		}
		viewPager.setAdapter(new BannerPagerAdapter(this));
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		initialized = true;
	}

	// Moves to the next banner index, wrapping past the last indicator, then waits before the next step.
	private void nextPage() {
		currentPage.incrementAndGet();
		// Wraps with pageCount 3 as 0, 1, 2, then 3 becomes 0.
		if (indicators != null && currentPage.get() > indicators.length - 1) {
			currentPage.getAndAdd(-pageCount);
		}
		try {
			// 3000 ms is the rotation interval; this sleep runs on the background thread, not the
			// UI thread.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_enter);
		context = this;
		messageBadge = (TextView) findViewById(R.id.message_badge);
		final BannerLoader loader = new BannerLoader(context);
		loader.setListener(new ApiListener() {

			@Override
			public void onSuccess(Object result) {
				OpsUriModel model = (OpsUriModel) result;
				if (model.banners != null && !model.banners.isEmpty()) {
					titles = new String[model.banners.size()];
					for (int i = 0; i < titles.length; i++) titles[i] = model.banners.get(i).name;
				}
				if (titles != null) {
					initPager();
				}
			}

			@Override
			public void onFailure(Object result) {

			}

		});
		loader.load();

		findViewById(R.id.tutor_group).setOnClickListener(this);
		findViewById(R.id.msmart_group).setOnClickListener(this);
		findViewById(R.id.circle).setOnClickListener(this);
		findViewById(R.id.messages).setOnClickListener(this);

		UnreadCountLoader unreadLoader = new UnreadCountLoader(this);
		unreadLoader.setListener(new ApiListener() {

			@Override
			public void onSuccess(Object result) {
				if (result instanceof Integer) {
					int count = (Integer) result;
					// 0 hides the badge, counts up to 99 are shown as is, and 100 or more shows
					// "99+".
					if (count == 0) {
						messageBadge.setText("");
						messageBadge.setVisibility(View.GONE);
					} else if (count < 10) {
						messageBadge.setText(String.valueOf(count));
						messageBadge.setVisibility(View.VISIBLE);
					} else if (count < 100) {
						messageBadge.setText(String.valueOf(count) + "");
						messageBadge.setVisibility(View.VISIBLE);
					} else {
						messageBadge.setText("99+");
						messageBadge.setVisibility(View.VISIBLE);
					}
					unreadCount = count;
				}
			}

			@Override
			public void onFailure(Object result) {

			}

		});
		unreadLoader.load(3);
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if (null != intent && intent.hasExtra("type")) {
			MobclickAgent.onEvent(context, "PushEnter_Banner");
			TCAgent.onEvent(EnterActivity.this, "PushEnter_Banner");
			// Removing the extra means the push event is counted once per intent, not on every
			// resume.
			intent.removeExtra("type");
		}
		running = true;
		// A new thread is started on each resume and ends once onPause clears running, after its
		// current sleep of up to 3 s. Page changes go through the handler because the ViewPager
		// must be changed on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (running) {
					if (initialized) {
						handler.sendEmptyMessage(currentPage.get());
					}
					nextPage();
				}
			}
		}).start();
	}

	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewPager != null) {
				viewPager.setCurrentItem(msg.what);
			}
		}

	};

	@Override
	protected void onDestroy() {
		running = false;
		// Drops page switches still queued from the rotation thread.
		handler.removeCallbacksAndMessages(null);
		if (null != pageViews) {
			int size = pageViews.size();
			for (int i = 0; i < size; i++) {
				// Walks from the end so each removal leaves earlier indices valid.
				View v = pageViews.get(size - i - 1);
				if (v instanceof LinearLayout) {
					LinearLayout ll = (LinearLayout) v;
					View inner = ll.getChildAt(0);
					if (inner instanceof ImageView) {
						ImageView iv = (ImageView) inner;
						Bitmap bitmap = iv.getDrawingCache();
						if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
					}
					ll.removeAllViews();
				}
				pageViews.remove(size - i - 1);
			}
			pageViews = null;
		}

		super.onDestroy();
	}

	@Override
	public int titleRes() {
		return R.string.enter_title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tutor_group:
			Intent intent = new Intent(this, EnterCircleActivity.class);
			intent.putExtra("tag_id", "2");
			startActivity(intent);
			break;
		case R.id.msmart_group:
			intent = new Intent(this, EnterCircleActivity.class);
			intent.putExtra("tag_id", "1");
			startActivity(intent);
			break;
		case R.id.circle:
			if (UserPrefs.isLoggedIn(context)) {
				startActivity(new Intent(EnterActivity.this, EnterCircleActivity.class));
			} else {
				ViewUtils.startLogin(context);
			}
			break;
		case R.id.messages:
			if (UserPrefs.isLoggedIn(context)) {
				// The badge and the stored count are reset only when there was something unread.
				if (unreadCount > 0) {
					messageBadge.setText("");
					messageBadge.setVisibility(View.GONE);
					UserPrefs.setMessageCount(EnterActivity.this, 0);
				}
				Intent it = new Intent(EnterActivity.this, MessageListActivity.class);
				it.putExtra("section", 3);
				startActivity(it);
			} else {
				ViewUtils.startLogin(context);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK from a child screen closes this one.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		running = false;
	}

}
