/*
 * Drives asking by photo, the question history and the session check through real Robolectric
 * screens against a backend reached over HTTP, with the backend reset and the user signed in again
 * before each test. Photos enter either through snap, which works the camera, crop and question
 * screens, or through upload, which posts straight to the backend so the app learns of the answer
 * only later. await advances the main looper's time until a condition holds, and the tests then
 * check the local stores, the Problem content provider and the backend's list_v2. The remaining
 * helpers count history rows, find views by their shown text and click the nearest clickable
 * ancestor or list row.
 */
package com.calsazo.tutor;

import static com.calsazo.tutor.SignUpSteps.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alexbbb.uploadservice.UploadService;
import com.calsazo.tutor.data.ImageRecordStore;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.prefs.UserPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asking by photo, reopening a result and the question history through the
 * real screens and the replacement backend, signed in as the seed user 小明; photos are the bank's
 * own photos of its questions (stubs/server/bank).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPhotoTest {
	/**
	 * A relative path, so Paths.get in upload resolves it against the process's working directory.
	 */
	static final String BANK = "stubs/server/bank/";
	private Application app;
	private String token;

	@Before
	public void setUp() throws Exception {
		// The reset comes before signIn, so the token belongs to the state the test then works on.
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = SignUpSteps.signIn(app, "13800000001", "abc123");
	}

	/** Two photos → camera → crop → upload → polled answers: each gets the bank question it shows, and both join the history. */
	@Test
	public void twoPhotosGetTheirOwnQuestions() throws Exception {
		// A physics photo expects exactly one answer; a non-null currentFragment means the first
		// answer page is showing.
		QuestionDetailActivity physics = snap(BANK + "q2001.png");
		await("the answer", () -> physics.currentFragment != null);
		assertEquals("q2001", ImageRecordStore.getAnswer(app, physics.imageId, 0).questionId);
		assertEquals(1, ImageRecordStore.getAnswerCount(app, physics.imageId));

		// Two answers are expected here, kept in the order q1001 then q1002; the test waits for
		// the adapter rather than the fragment because it counts the adapter's rows.
		QuestionDetailActivity maths = snap(BANK + "q1001.png");
		await("the answers", () -> maths.answerAdapter != null);
		assertEquals("q1001", ImageRecordStore.getAnswer(app, maths.imageId, 0).questionId);
		assertEquals("q1002", ImageRecordStore.getAnswer(app, maths.imageId, 1).questionId);
		assertEquals(2, maths.answerAdapter.getCount());
		assertEquals(200, ProblemDao.getStatusCode(app, maths.imageId));

		// The history lists the newest question first, so index 0 is maths, the second photo
		// taken.
		JSONArray history = http("/api/question/list_v2", "token=" + token).getJSONArray("result");
		assertEquals(2, history.length());
		assertEquals(maths.imageId, history.getJSONObject(0).getJSONObject("question").getString("image_id"));
	}

	/** A photo the bank can't place (blank) is kept, and takes the app's no-answer path. */
	@Test
	public void blankPhotoHasNoAnswer() throws Exception {
		// The blank photo is a 400×300 all-white PNG written to a temporary file, so it is not
		// among the bank's photos.
		String blank = Files.createTempFile("blank", ".png").toString();
		android.graphics.Bitmap white = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
		white.eraseColor(0xffffffff);
		try (OutputStream out = Files.newOutputStream(Paths.get(blank))) {
			white.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		QuestionDetailActivity screen = snap(blank);
		TextView message = (TextView) screen.findViewById(R.id.message);
		// Both the text and isShown are required, since the text could be set on a view that is
		// still hidden.
		await("no answer", () -> "未找到相关答案，再拍一张试试吧".equals(message.getText().toString()) && message.isShown());
		// The no-answer path records status 400 and stores no answers, against 200 for a photo
		// with answers.
		assertEquals(400, ProblemDao.getStatusCode(app, screen.imageId));
		assertEquals(0, ImageRecordStore.getAnswerCount(app, screen.imageId));
		// Only back leaves for the history; another key (volume) is the system's and the screen stays.
		screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(screen.isFinishing());
	}

	/**
	 * Reopening a result and the red dot: a question answered while the app was away is new on Home; reopening
	 * it from the history (from 1) loads its answers again and it is no longer new.
	 */
	@Test
	public void reopeningANewAnswerFromTheHistoryClearsTheRedDot() throws Exception {
		// upload goes around the app, so the answer exists only on the backend until Home asks for
		// it.
		upload(BANK + "q3001.png");
		// Real time passes here; await only advances the looper's clock, not the wall clock.
		Thread.sleep(1100);
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		await("the red dot", () -> home.get().redDotView.getVisibility() == View.VISIBLE);

		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.list_question);
		// setRefreshing starts the list's load as a user's pull would.
		list.setRefreshing();
		await("the history", () -> rows(history) == 1);
		item(history, 0).findViewById(R.id.problem_item).performClick();
		Intent reopen = shadowOf(app).getNextStartedActivity();
		// Other started activities may be queued ahead; they are skipped until the question
		// screen's intent comes up.
		while (!QuestionDetailActivity.class.getName().equals(reopen.getComponent().getClassName())) {
			reopen = shadowOf(app).getNextStartedActivity();
		}
		// from 1 marks the history as the origin, as against 5 for the camera and 3 for an
		// exercise book.
		assertEquals(1, reopen.getIntExtra("from", 0));
		QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, reopen).setup().get();
		await("the answer", () -> screen.currentFragment != null);
		assertEquals("q3001", ImageRecordStore.getAnswer(app, screen.imageId, 0).questionId);

		// Pausing and resuming Home makes it run its resume-time check again with the reopened
		// question.
		home.pause().resume();
		await("no red dot", () -> home.get().redDotView.getVisibility() != View.VISIBLE);
	}

	/** A question of an exercise book (from 3) shows with its teacher and explanations. */
	@Test
	public void exerciseBookQuestionShowsWithItsTeacher() throws Exception {
		// No photo is involved; the question, teacher and exercise book come only from these
		// extras.
		Intent intent = new Intent(app, QuestionDetailActivity.class).putExtra("from", 3).putExtra("teacher_id", "t501")
				.putExtra("question_id", "q1001").putExtra("exercises_id", "e1").putExtra("price", 5).putExtra("isFree", false);
		QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
		await("the question", () -> screen.currentFragment != null);
		// The first element of answerJsonList holds the page the screen loaded, with type 2 for
		// this exercise-book question.
		JSONObject page = screen.answerJsonList.get(0);
		assertEquals(2, page.getInt("type"));
		assertEquals("x = 5", page.getJSONObject("question").getString("answer"));
		assertEquals("王老师", page.getJSONObject("exerciseInfo").getJSONObject("teacher").getString("nickname"));
		assertEquals(2, page.getJSONObject("exerciseInfo").getJSONArray("medias").length());
	}

	/** The history pages ten at a time, deletes the rows selected in manage mode, here and on the backend. */
	@Test
	public void historyPagesAndDeletesSelectedRows() throws Exception {
		// Eleven uploads alternate bank photos (six q1001, five q2001), one more than a page of
		// ten, so a second page holds exactly one row.
		for (int i = 0; i < 11; i++) {
			upload(BANK + (i % 2 == 0 ? "q1001.png" : "q2001.png"));
		}
		Thread.sleep(1100);
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.list_question);
		list.setRefreshing();
		await("the first page", () -> rows(history) == 10);
		// Switching to PULL_FROM_END and completing the first refresh before refreshing again
		// makes this load the next page rather than reload the first.
		list.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		list.onRefreshComplete();
		list.setRefreshing();
		await("the next page", () -> rows(history) == 11);

		history.onRightClicked();
		history.itemClickListener.onItemClick(null, null, 0, 0);
		item(history, 0).findViewById(R.id.problem_item).performClick();
		// item can be null until the list has laid out its rows, hence the null check before
		// counting marks.
		await("one mark", () -> item(history, 0) != null && marked() == 1);
		item(history, 1).findViewById(R.id.problem_item).performClick();
		await("two marks", () -> marked() == 2);
		history.findViewById(R.id.upload_btn).performClick();
		// Two of the eleven rows were marked, so nine remain here and on the backend.
		await("the rows gone", () -> rows(history) == 9);
		assertEquals(9, http("/api/question/list_v2", "token=" + token).getJSONArray("result").length());
	}

	/** A photo sent while the backend is down shows in the failed-upload bar; 全部上传 sends it again and the history then lists it. */
	@Test
	public void failedUploadIsSentAgainFromTheHistory() throws Exception {
		// The backend refuses requests for five seconds; the short sleep lets the outage begin
		// before the photo goes out.
		http("/__down?seconds=5", null);
		Thread.sleep(400);
		snap(BANK + "q3001.png");
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		View bar = history.findViewById(R.id.fail_layout);
		await("the failed upload", () -> bar.getVisibility() == View.VISIBLE);
		// Any request is a probe: http0 returns null while requests fail and a list once a reply
		// with a result array comes back.
		await("the backend back", () -> http0("/__sms?mobile=1", null) != null);

		bar.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		clickText(sheet.getWindow().getDecorView(), "全部上传");
		// Robolectric records the started service without running it, so the test builds
		// UploadService and runs its start command itself.
		Intent queued = shadowOf(app).getNextStartedService();
		assertEquals(UploadService.class.getName(), queued.getComponent().getClassName());
		Robolectric.buildService(UploadService.class, queued).create().startCommand(0, 1);
		await("the upload", () -> http0("/api/question/list_v2", "token=" + token).length() == 1);
		assertEquals(View.GONE, bar.getVisibility());

		PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.list_question);
		list.setRefreshing();
		await("the history", () -> rows(history) == 1);
	}

	/** An ended session gets 403 on Home's new-answer check, and the app signs out and opens login. */
	@Test
	public void endedSessionOnHomeGoesToLogin() throws Exception {
		// The token is ended on the backend alone, so the app still believes it is signed in when
		// Home starts.
		http("/api/user/logout", "token=" + token);
		Robolectric.buildActivity(HomeActivity.class).setup();
		Intent[] login = new Intent[1];
		// A lambda cannot assign a local, so the started intent is caught in a one-element array.
		await("login", () -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(LoginActivity_InputMobile.class.getName(), login[0].getComponent().getClassName());
		assertTrue(!UserPrefs.isLoggedIn(app));
	}

	// ---- helpers

	/**
	 * Lets the app's time pass (its answer polls are delayed messages) while the network answers,
	 * until the condition holds.
	 */
	static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
		// Each pass moves the app's clock 50 ms and sleeps 20 ms of real time for network threads,
		// under a 10 s real-time deadline. The condition is tested first, so one already true
		// returns at once. A 3 s delayed poll needs about 60 passes.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	/** The camera sees the photo: shutter, the crop's confirm, and the question screen it opens (from 5). */
	static QuestionDetailActivity snap(String photo) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The property is set before the camera screen is built, so it is in place when that
		// screen is created.
		System.setProperty("tutor.camera.image", photo);
		CWACCameraActivity camera = Robolectric.buildActivity(CWACCameraActivity.class).setup().get();
		camera.findViewById(R.id.camera_shutter).performClick();
		// The confirm button is looked up among shown views only, so this waits until the crop
		// step is visible.
		await("the crop screen", () -> findText(camera.getWindow().getDecorView(), "确定") != null);
		findText(camera.getWindow().getDecorView(), "确定").performClick();
		Intent[] next = new Intent[1];
		await("the question screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(5, next[0].getIntExtra("from", 0));
		assertTrue("the camera is gone once it has handed its picture on (back leads where the user came from)", camera.isFinishing());
		return Robolectric.buildActivity(QuestionDetailActivity.class, next[0]).setup().get();
	}

	/** Sends a photo to the question upload as this user's app does. */
	private void upload(String photo) throws Exception {
		// The body carries two parts, the token field and the photo under files[] named
		// realimg.jpg, each closed by the boundary, with a final boundary ending in two dashes.
		String boundary = "----photo";
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/api/file/uploadquestion_v2").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"realimg.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		body.write(Files.readAllBytes(Paths.get(photo)));
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toByteArray());
		}
		// getInputStream throws on an error status, so a refused upload fails the test as well as
		// an empty image_id does.
		try (InputStream in = c.getInputStream()) {
			assertTrue(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("image_id").length() > 0);
		}
	}

	/** The reply's result list; null while the backend is down. */
	private static JSONArray http0(String path, String form) {
		// Any exception becomes null, whether the request failed or the reply had no result array.
		try {
			return http(path, form).getJSONArray("result");
		} catch (Exception e) {
			return null;
		}
	}

	private static int rows(HistoryActivity history) {
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.list_question)).getRefreshableView();
		// -1 before an adapter exists, so a check for zero rows is not met too early; header rows
		// are taken off the count.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private static View item(HistoryActivity history, int position) {
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.list_question)).getRefreshableView();
		// Laying the list out makes it create child views; getChildAt counts visible children, so
		// the header offset is right while the list is scrolled to its top.
		list.layout(0, 0, 320, 2000);
		return list.getChildAt(position + list.getHeaderViewsCount());
	}

	private int marked() {
		// A row's mark in manage mode is stored as is_selected = 1 in the Problem provider, so
		// counting those rows counts the marks.
		try (Cursor c = app.getContentResolver().query(Problem.Columns.URI, null, "is_selected = ?", new String[] {"1"}, null)) {
			return c.getCount();
		}
	}

	static View findText(View view, String text) {
		// contentEquals compares against any CharSequence, styled text included, and isShown
		// requires the view and every ancestor to be visible.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				// Depth-first in child order, so the first shown match wins.
				View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void clickText(View root, String text) {
		View view = findText(root, text);
		assertNotNull(text, view);
		// From the text's view it climbs to the first ancestor with a click listener, or to a row
		// of an AdapterView, which gets an item click at its position; if neither is found nothing
		// is clicked.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}
}
