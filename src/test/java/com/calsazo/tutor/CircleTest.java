/*
 * Drives the circle feature end to end under Robolectric, building real activities and fragments
 * and checking both what the screens show and what the reset backend stores. Each test starts from
 * freshly seeded data and a signed-in session, and then either taps through the UI or calls the
 * backend directly over `http`. Helpers locate a tab's `CircleFragment` by reading the fragment
 * manager's private list reflectively, open a post's detail the way a user would, and walk the
 * album-and-crop picker by passing activity results back to the writer. Asynchronous work is
 * waited on with `await` polling rather than fixed delays, except in one place where a sleep and
 * an explicit looper idle are used.
 */
package com.calsazo.tutor;

import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.QuestionPhotoTest.findText;
import static com.calsazo.tutor.SignUpSteps.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.request.TopicApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import me.nereo.imagechoose.MultiImageSelectorActivity;
import song.image.crop.CropImageActivity;

/**
 * The circle (逛逛) through the real screens and the replacement backend: 小明 (10001)
 * reads the seeded posts of 小芳, 阿杰 and 老用户, replies, likes, writes and deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
	/**
	 * The Robolectric application; its shadow holds the queue of started activities and the latest
	 * popup that the tests inspect.
	 */
	private Application app;
	/**
	 * Session token of the first seeded account; `result` and the direct `http` calls prefix it to
	 * every form.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		// The reset comes before sign-in so that the token is issued against the freshly seeded
		// data that each test reads and changes.
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
	}

	/** 热门 lists the group's posts a page at a time; a post opens its detail; the popup's first row is my posts. */
	@Test
	public void hotTabPagesAndOpensPostsAndMyPosts() throws Exception {
		// `setup()` runs the whole create, start and resume sequence, so the tab fragments are
		// attached before `fragment` looks for them.
		EnterCircleActivityNew circle = Robolectric.buildActivity(EnterCircleActivityNew.class).setup().get();
		CircleFragment hot = fragment(circle, CircleFragment.TYPE_HOT);
		// The row counts (10, then 12 after load-more) come from the seeded posts; `rows` returns
		// -1 until the adapter exists, so the wait cannot pass early.
		await("the first page", () -> rows(hot) == 10);
		CircleFragment.loadByAction(hot, hot.ACTION_LOAD_MORE);
		await("the second page", () -> rows(hot) == 12);

		ListView list = hot.listView.getRefreshableView();
		// Robolectric does not lay views out by itself, and without this call the ListView has no
		// child rows for `click` to find.
		list.layout(0, 0, 320, 4000);
		TeacherAskTest.click(list, "今天终于把几何证明题弄懂了");
		// `getNextStartedActivity` removes the intent from the queue, so each started screen can
		// be read only once.
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());

		circle.findViewById(R.id.action_bar_right_btn).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		TeacherAskTest.click(popup.getContentView(), "我发布的帖子");
		Intent mine = shadowOf(app).getNextStartedActivity();
		assertEquals(MyPostActivity.class.getName(), mine.getComponent().getClassName());
		assertTrue(mine.getBooleanExtra("is_my_post", false));
	}

	/** The old entrance shows the banners; 'msmart' opens its group's posts only; rank opens the rank list. */
	@Test
	public void oldEntranceShowsBannersAndItsGroups() throws Exception {
		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
		// `titles` stays null until the banner request returns, which makes a non-null value the
		// signal that loading finished.
		await("the banners", () -> enter.titles != null);
		assertEquals("期末复习专场", enter.titles[0]);
		enter.findViewById(R.id.msmart_group).performClick();
		Intent group = shadowOf(app).getNextStartedActivity();
		// The intent started by the group click is fed back in, so `EnterCircleActivity` receives
		// the group extras that the entrance put on it.
		EnterCircleActivity circle = Robolectric.buildActivity(EnterCircleActivity.class, group).setup().get();
		CircleFragment hot = fragment(circle, CircleFragment.TYPE_HOT);
		await("the group's posts", () -> rows(hot) == 1);
		assertTrue(findText(hot.listView, "萌图秀：我家的猫") != null);

		circle.rank_entry.performClick();
		assertEquals(RankListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** A reply in the thread, a like, hearts on the picture sent in a batch, deleting my reply. */
	@Test
	public void replyLikeHeartsAndDeleteMyReply() throws Exception {
		CircleDetailActivity post = detail("分享一下我的错题本整理方法：每道错题写清楚错因，周末再做一遍。", CircleFragment.TYPE_ESSENCE);
		SignInTest.type(post, R.id.inputView_editText, "我也试试这个方法");
		post.findViewById(R.id.inputView_button).performClick();
		// The check reads the backend rather than the screen; index 0 being the new reply shows
		// that the list returns the newest reply first.
		await("the reply", () -> replies("ct1").length() == 3);
		assertEquals("我也试试这个方法", replies("ct1").getJSONObject(0).getJSONObject("reply").getString("content"));

		post.findViewById(R.id.layout_support).performClick();
		await("the like", () -> topic("ct1").optInt("support_count") == 3);

		View picture = post.postImage;
		// Two taps, each an ACTION_DOWN followed by an ACTION_UP at (10, 10), using the current
		// uptime as both down time and event time.
		for (int i = 0; i < 2; i++) {
			for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
				picture.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
			}
		}
		// The test waits on the stored `praise_count` rather than the view, because the hearts are
		// only sent to the server after the taps.
		await("the hearts sent", () -> topic("ct1").optLong("praise_count") == 14);

		// The pull-to-refresh wrapper is unwrapped to its inner ListView, which holds the rows and
		// is the view `click` can search.
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) post.findViewById(R.id.listview)).getRefreshableView();
		list.layout(0, 0, 320, 4000);
		await("my reply in the thread", () -> findText(list, "我也试试这个方法") != null);
		TeacherAskTest.click(list, "我也试试这个方法");
		// Tapping one's own reply opens a confirm dialog, and only confirming it deletes the
		// reply; the thread then drops back to its two seeded replies.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the reply deleted", () -> replies("ct1").length() == 2);
	}

	/** Share by SMS picks a contact; report sends the reason; a GIF picture opens the GIF viewer, a still one the image viewer. */
	@Test
	public void shareReportAndGifCheck() throws Exception {
		CircleDetailActivity post = detail("今天的班会好热闹", CircleFragment.TYPE_LATEST);
		post.findViewById(R.id.button_action_right2_share).performClick();
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "短信");
		assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());

		post.findViewById(R.id.button_action_right1_more).performClick();
		TeacherAskTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "");
		// The report reasons load asynchronously into the dialog, so the test waits for the "广告"
		// row before clicking it.
		await("the reasons", () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告") != null);
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告");
		await("the report", () -> "举报成功".equals(SignInTest.toastText()));

		post.findViewById(R.id.multi_image1).performClick();
		// Each poll consumes one started intent, and intents for any other screen are discarded
		// until one matches.
		await("the GIF viewer", () -> opened(ShowGifActivity.class));
		post.findViewById(R.id.multi_image2).performClick();
		await("the image viewer", () -> opened(ShowImageActivity.class));

		// Handed over by id, as the adapters do, a post the local store no longer holds still opens.
		CircleDataStore.deletePost(app, post.circleModel.postId);
		// Only `postId` is set and every other field keeps its default, so the detail screen must
		// fetch the post itself to reach `commentAdapter`.
		CircleModel handed = new CircleModel();
		handed.postId = post.circleModel.postId;
		CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class,
				new Intent(app, CircleDetailActivity.class).putExtra("object", handed)).setup().get();
		await("the thread", () -> again.commentAdapter != null);
	}

	/** Text and an album picture (a second pick replaces the first) are uploaded and posted; the post heads 新鲜. */
	@Test
	public void newPostWithAlbumPictureHeadsLatest() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup();
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		// `Files.copy` throws if the target already exists, so this depends on each test starting
		// with empty device storage; the source path is resolved against the working directory.
		Files.copy(Paths.get("stubs/server/bank/q2001.png"), new File(pictures, "q2001.png").toPath());
		Files.copy(Paths.get("stubs/server/bank/q3001.png"), new File(pictures, "q3001.png").toPath());
		NewPostActivity write = Robolectric.buildActivity(NewPostActivity.class,
				new Intent(app, NewPostActivity.class).putExtra("tag_id", "2")).setup().get();
		// The submit button starts out not clickable while there is no content or picture.
		assertFalse(write.submitButton.isClickable());
		pick(write, "q2001.png");
		pick(write, "q3001.png");
		// Two picks leave one path, which shows the second picture replacing the first instead of
		// adding to it.
		assertEquals(1, write.imagePaths.size());
		SignInTest.type(write, R.id.in_et_content, "今天学会了用天平称质量");
		write.submitButton.performClick();
		await("the post", () -> latest().optJSONObject(0).optJSONObject("topic").optString("content").equals("今天学会了用天平称质量"));
		JSONObject created = latest().getJSONObject(0).getJSONObject("topic");
		assertEquals(1, created.getJSONArray("image_urls").length());
		// Reading the stored image back proves that the upload reached the backend, not just that
		// a URL was recorded.
		byte[] uploaded = readAll(created.getJSONArray("image_urls").getString(0));
		assertTrue(uploaded.length > 0);

		EnterCircleActivityNew circle = Robolectric.buildActivity(EnterCircleActivityNew.class).setup().get();
		CircleFragment latest = fragment(circle, CircleFragment.TYPE_LATEST);
		await("the latest list", () -> rows(latest) > 0);
		// The latest tab's adapter is cursor-backed: `getItem(0)` yields the cursor at row 0, and
		// its `postId` column must equal the server's `_id` for the new post.
		assertEquals(created.getString("_id"), ((android.database.Cursor) latest.adapter.getItem(0)).getString(
				((android.database.Cursor) latest.adapter.getItem(0)).getColumnIndex("postId")));
	}

	/** My posts, the ones I replied to (with my reply), the ones I liked, and a friend's posts. */
	@Test
	public void myListsAndAFriendsPosts() throws Exception {
		// `isMine` 1, 2 and 3 select the posted, replied and liked lists, each checked against one
		// seeded post.
		assertTrue(findText(myList(1, null), "英语单词每天背二十个，已经坚持一周了") != null);
		assertTrue(findText(myList(2, null), "先找接触点，一个个数") != null);
		assertTrue(findText(myList(3, null), "语文作文素材积累，欢迎补充") != null);
		View friend = myList(1, "10005");
		assertTrue(findText(friend, "Ta发布的帖子") != null);
		assertTrue(findText(friend, "今天终于把几何证明题弄懂了") != null);
	}

	/** Replies and posts are their authors' to delete; an empty reply or post is refused. */
	@Test
	public void othersRepliesAndPostsCannotBeDeleted() throws Exception {
		// In the seeded thread the first reply belongs to another user, which is what lets it be
		// used for the refusal check.
		String others = replies("ct1").getJSONObject(0).getJSONObject("reply").getString("_id");
		TopicApi api = new TopicApi(Robolectric.buildActivity(Activity.class).setup().get());
		api.deleteReply(others);
		api.deleteTopic("ct1");
		// The API calls complete in the background; the sleep and main-looper idle let their
		// callbacks run before the count is checked as unchanged.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, replies("ct1").length());
		assertEquals("只能删除自己的帖子", http("/api/entertopic/delete", "token=" + token + "&topic_id=ct1").getString("msg"));
		// `+` is form-encoded as a space, so this sends whitespace-only content, which must be
		// refused just like empty content.
		assertEquals("回复内容不能为空", http("/api/enterreply/create", "token=" + token + "&topic_id=ct1&content=+").getString("msg"));
		assertEquals("帖子内容不能为空", http("/api/entertopic/create_v3", "token=" + token + "&content=").getString("msg"));
	}

	// ---- helpers

	private static CircleFragment fragment(android.support.v4.app.FragmentActivity host, int listType) throws Exception {
		// The result is held in a one-element array because the lambda can only capture
		// effectively final locals.
		CircleFragment[] found = new CircleFragment[1];
		await("the tab", () -> {
			for (Fragment f : added(host)) {
				// A tab counts as found only once its adapter exists, so callers can read
				// `adapter` straight away; if several tabs match, the last one wins.
				if (f instanceof CircleFragment && ((CircleFragment) f).listType == listType && ((CircleFragment) f).adapter != null) {
					found[0] = (CircleFragment) f;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The fragments the screen holds (this support library lists them only in its manager's field). */
	@SuppressWarnings("unchecked")
	private static java.util.List<Fragment> added(android.support.v4.app.FragmentActivity host) {
		try {
			// `getDeclaredField` is looked up on the manager's runtime class, so a manager
			// implementation without `mAdded` fails the test with an `AssertionError`.
			java.lang.reflect.Field field = host.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
			field.setAccessible(true);
			Object list = field.get(host.getSupportFragmentManager());
			// The list is copied so the caller iterates a snapshot, not the manager's live list.
			return list == null ? java.util.Collections.emptyList() : new java.util.ArrayList<>((java.util.List<Fragment>) list);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int rows(CircleFragment tab) {
		// -1 means the adapter is not created yet, which is distinct from an empty list (0).
		return tab.adapter == null ? -1 : tab.adapter.getCount();
	}

	/** Opens the post from the circle's tab as a user does. */
	private CircleDetailActivity detail(String content, int tab) throws Exception {
		EnterCircleActivityNew circle = Robolectric.buildActivity(EnterCircleActivityNew.class).setup().get();
		CircleFragment list = fragment(circle, tab);
		ListView rows = list.listView.getRefreshableView();
		await("the post", () -> {
			// The layout is repeated on every poll because rows arrive asynchronously, and each
			// pass realizes the rows loaded so far.
			rows.layout(0, 0, 320, 8000);
			return findText(rows, content) != null;
		});
		View row = findText(rows, content);
		while (row.getParent() != rows) row = (View) row.getParent();
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		CircleDetailActivity post = Robolectric.buildActivity(CircleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		await("the thread", () -> post.commentAdapter != null);
		return post;
	}

	/** The album (the device's pictures) through the add cell, the picture tapped, the crop confirmed. */
	private void pick(NewPostActivity write, String name) throws Exception {
		// Pending main-thread work, such as a previous pick's result, is flushed before the grid
		// is measured.
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.GridView grid = (android.widget.GridView) write.findViewById(R.id.surel_gv_image);
		grid.layout(0, 0, 320, 400);
		// The add cell follows the chosen pictures, so its index equals their count: 0 on the
		// first pick and 1 on the second.
		int add = write.imagePaths.size();
		grid.performItemClick(grid.getChildAt(add), add, add);
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		Intent album = shadowOf(write).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, album).setup().get();
		TeacherAskTest.click(selector.getWindow().getDecorView(), name);
		// The selector's result is delivered by hand, which makes the writer start the cropper;
		// the crop result is passed back the same way afterwards.
		shadowOf(write).receiveResult(album, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		Intent crop = shadowOf(write).getNextStartedActivityForResult().intent;
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		TeacherAskTest.click(cropper.getWindow().getDecorView(), "确定");
		shadowOf(write).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	private View myList(int isMine, String friendId) throws Exception {
		// `is_my_post` is true exactly when no friend id is given, so a friend's list is read as
		// someone else's posts.
		Intent intent = new Intent(app, MyPostActivity.class).putExtra("isMine", isMine).putExtra("is_my_post", friendId == null);
		if (friendId != null) intent.putExtra("friend_id", friendId);
		MyPostActivity screen = Robolectric.buildActivity(MyPostActivity.class, intent).setup().get();
		CircleFragment list = (CircleFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
		await("the list", () -> rows(list) > 0);
		// Idling for 100 ms lets delayed UI posts finish before the caller searches the returned
		// decor view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return screen.getWindow().getDecorView();
	}

	private boolean opened(Class<?> screen) {
		Intent next = shadowOf(app).getNextStartedActivity();
		// `next` is null when nothing is queued, so the poll simply retries.
		return next != null && screen.getName().equals(next.getComponent().getClassName());
	}

	private JSONArray replies(String topicId) {
		// The same list endpoint with `type=1` returns both the thread's replies and its topic.
		return result("/api/enterreply/list", "topic_id=" + topicId + "&type=1").optJSONArray("replies");
	}

	private JSONObject topic(String topicId) {
		// The topic is the first entry of the `topics` array in that same response.
		return result("/api/enterreply/list", "topic_id=" + topicId + "&type=1").optJSONArray("topics").optJSONObject(0).optJSONObject("topic");
	}

	private JSONArray latest() {
		// The post-creation test relies on this first page with `order_type=2` listing the newest
		// post first.
		return result("/api/entertopic/list_v2", "order_type=2&page=1").optJSONArray("topics");
	}

	/** The backend's result for this user's call. */
	private JSONObject result(String path, String form) {
		try {
			// Any failure, whether I/O or a missing `result` key, becomes an `AssertionError`, so
			// `await` lambdas can call this without declaring checked exceptions.
			return http(path, "token=" + token + "&" + form).getJSONObject("result");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static byte[] readAll(String url) throws Exception {
		// The image URL's host is rewritten to the local machine, where the replacement backend
		// serves uploaded files.
		try (java.io.InputStream in = new java.net.URL(url.replace("webapi.tutorapp.example", "127.0.0.1")).openStream()) {
			return in.readAllBytes();
		}
	}
}
