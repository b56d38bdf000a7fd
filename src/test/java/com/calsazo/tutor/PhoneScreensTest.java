/*
 * Walks the app by simulated touch on a 360 by 740 dp screen, from the splash screen through home,
 * the camera, history, sign-in, the learning circle, knowledge points and the personal-settings
 * menu. The screens deque mirrors the system's back stack: open pushes each started activity, and
 * closeFinished pops finished ones, handing a result to the screen below when the popped one was
 * started for a result. Each touch brings its view into sight and hit-tests the window, so the
 * topmost touchable view at its centre must be that view or one related to it; then it sends down
 * and up events and settles. Every opened screen, dialog or popup is drawn to a numbered PNG and
 * walked for views that are zero-sized, off the screen, or coloured like the background behind
 * them.
 */
package com.calsazo.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import com.calsazo.tutor.activity.AnswerEarnScoresActivity;
import com.calsazo.tutor.activity.InteractionStudyListActivity;
import com.calsazo.tutor.activity.LearnCircleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a phone of 360 by 740 dp, the ways in from the first screen, taken by touch: each screen
 * reached shows the controls and texts it uses whole (not 0 px), on the screen (or in a part
 * that scrolls) and not in the colour behind them, and each tap lands on the control tapped.
 * Each screen is also drawn to target/phone-screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
	/**
	 * Relative to the working directory; setUp creates it and each draw adds one numbered file.
	 */
	private final File shots = new File("target/phone-screens");
	/**
	 * The head is the screen on top: push, peek and pop all work there, and closeFinished never
	 * pops the last one.
	 */
	private final Deque<Activity> screens = new ArrayDeque<>();
	/**
	 * Screens opened through startActivityForResult; only these pass their result code and intent
	 * to the screen below when they close.
	 */
	private final Set<Activity> askedForResult = new HashSet<>();
	private Application app;
	/**
	 * Counts drawings so file names sort in visiting order, e.g. 01-SplashActivity.png, then
	 * 02-GuideActivity.png.
	 */
	private int drawn;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		shots.mkdirs();
	}

	@Test
	public void theWaysInFromTheStartShowTheirControlsAndTakeTouches() throws Exception {
		// Only the splash screen is started directly; every later screen must be started by the
		// app in answer to a touch.
		open(new Intent(app, SplashActivity.class));
		next(GuideActivity.class);
		touch(R.id.iv_guide_touch);
		Activity home = next(HomeActivity.class);
		// Set only for the camera steps and cleared right after the shutter, so later screens run
		// without it.
		System.setProperty("tutor.camera.image", QuestionPhotoTest.BANK + "q1001.png");
		touch(R.id.iv_camera);
		next(CWACCameraActivity.class);
		touch(R.id.camera_shutter);
		System.clearProperty("tutor.camera.image");
		// No new screen is expected here; the camera screen itself now shows the crop view,
		// checked under the name "crop".
		check(screens.peek().getWindow().getDecorView(), "crop");
		touch(text("确定"));
		next(QuestionDetailActivity.class);
		// Leaving the question detail must start the history screen, which next then requires.
		back();
		next(HistoryActivity.class);
		touch(text("查看答案"));
		next(QuestionDetailActivity.class);
		back();
		back();
		touch(R.id.iv_history);
		next(HistoryActivity.class);
		back();

		// Signing in on the way to the learning circle.
		touch(R.id.iv_learn_circle);
		next(LoginActivity_InputMobile.class);
		touch(R.id.actionbar_right_btn);
		next(Register_NoMobile.class);
		back();
		type(R.id.input_mobile, "13800000001");
		touch(R.id.btn_next);
		next(LoginActivity_InputPwd.class);
		touch(R.id.otherloginmethod_forgetpswd);
		next(ForgotPwdActivity_v4.class);
		back();
		type(R.id.input_password, "abc123");
		touch(R.id.btn_login);
		// Signing in finishes the login screens; each poll pops the finished ones until home is on
		// top again.
		SignUpSteps.await("back home", () -> {
			closeFinished();
			return screens.peek() == home;
		});
		next(LearnCircleActivity.class);
		// Tabs switch content on the same screen, so no next follows these touches.
		for (String tab : new String[] {"我的老师", "好友", "推荐"}) {
			touch(text(tab));
		}
		touch(R.id.actionbar_right_btn);
		// The right button opens a dialog or popup; window checks it, and the entry is looked for
		// inside it.
		touch(text(window(), "找名师"));
		next(RecommendTeacherActivity.class);
		back();
		back();

		touch(R.id.iv_knowledge_point);
		next(KnowledgePointActivity.class);
		back();

		touch(R.id.iv_personal_settings);
		Activity personal = next(PersonalSettingActivity.class);
		touch(R.id.user_profile_container);
		next(PersonalDetailActivity.class);
		touch(R.id.user_info_sex_layout);
		// Only checks the sex dialog; it is dismissed without choosing, so the profile stays as it
		// was.
		window();
		ShadowDialog.getLatestDialog().dismiss();
		back();
		// Each label of the personal menu with the screen it must open; after Back the personal
		// screen must be on top again.
		Object[][] menu = {{"互动学习", InteractionStudyListActivity.class}, {"逛逛", EnterCircleActivityNew.class},
				{"我的好友", FindFriendActivity.class}, {"排行榜", RankListActivity.class}, {"钱包", AudioWalletActivity.class},
				{"抢答赚积分", AnswerEarnScoresActivity.class}, {"积分兑礼品", StoreActivity.class}, {"设置", SettingActivity.class}};
		for (Object[] entry : menu) {
			touch(text((String) entry[0]));
			next((Class<?>) entry[1]);
			// The post's title is text the seeded backend serves for this screen.
			if (entry[1] == EnterCircleActivityNew.class) {
				touch(text("今天终于把几何证明题弄懂了"));
				next(CircleDetailActivity.class);
				back();
			}
			back();
			assertEquals(personal, screens.peek());
		}
	}

	/** The dialog or popup the last touch opened, checked as a screen is. */
	private View window() throws Exception {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing popup wins over a showing dialog; when neither is showing, the assertion below
		// fails.
		View root = popup != null && popup.isShowing() ? popup.getContentView().getRootView()
				: dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
		assertNotNull("a dialog or popup", root);
		check(root, popup != null && popup.isShowing() ? "popup" : dialog.getClass().getSimpleName());
		return root;
	}

	/** Starts the activity as the system would and checks its screen once the backend has answered. */
	private Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		screens.push(activity);
		settle();
		check(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
		return activity;
	}

	/** The screen the last touch opened: it must be of that class. */
	private Activity next(Class<?> expected) throws Exception {
		Intent[] next = new Intent[1];
		// The one-element array lets the polled lambda keep the intent it found for the assertion
		// below.
		SignUpSteps.await(expected.getSimpleName(), () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		// A non-null request means the top screen started something for a result; it is taken to
		// be this screen, so its result is handed back later.
		ShadowActivity.IntentForResult asked = shadowOf(screens.peek()).getNextStartedActivityForResult();
		Activity opened = open(next[0]);
		if (asked != null) {
			askedForResult.add(opened);
		}
		return opened;
	}

	/** The Back key on the top screen; a result goes to the screen below, as the system hands it on. */
	private void back() throws Exception {
		// Down and then up, as a real key press sends them, both to the top screen.
		screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screens.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Lets the app's time pass and closes the screens that finished, handing their results on. */
	private void settle() throws Exception {
		// Ten rounds of 100 ms of app time plus 30 ms of real time; a round that closes a screen
		// restarts the count, e.g. a close at round 5 is followed by nine further quiet rounds.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
			if (closeFinished()) {
				i = 0;
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps within half a second of another are ignored
	}

	private boolean closeFinished() {
		boolean closed = false;
		// Several screens can pop in one pass when a chain finished together, such as both login
		// screens; size above one keeps the first screen.
		while (screens.size() > 1 && screens.peek().isFinishing()) {
			Activity done = screens.pop();
			if (askedForResult.remove(done)) {
				// The finished screen's own intent stands as the request, with the code and data
				// it set.
				shadowOf(screens.peek()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
			}
			closed = true;
		}
		return closed;
	}

	private View view(int id) {
		View view = screens.peek().findViewById(id);
		assertNotNull(app.getResources().getResourceEntryName(id), view);
		return view;
	}

	private View text(String text) {
		return text(screens.peek().getWindow().getDecorView(), text);
	}

	private static View text(View root, String text) {
		View found = QuestionPhotoTest.findText(root, text);
		assertNotNull(text, found);
		return found;
	}

	private void type(int id, String text) {
		View field = view(id);
		// A field must be shown and have width and height before text goes into it.
		assertTrue(name(field) + " shows", field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
		((EditText) field).setText(text);
	}

	private void touch(int id) throws Exception {
		touch(view(id));
	}

	/**
	 * A finger on the middle of the view: brought into sight where it scrolls, and pressed and
	 * let go through the window, so a view lying on top of it would take the touch instead.
	 */
	private void touch(View view) throws Exception {
		// With immediate set, scrolling parents move at once so the whole view comes into sight;
		// idling lets layout catch up before its place is read.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre in window pixels: a view at (20, 600) sized 100 by 48 is touched at (70,
		// 624).
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		assertTrue(name(view) + " is on the screen", view.isShown() && x > 0 && y > 0 && x < root.getWidth() && y < root.getHeight());
		View target = target(root, x, y);
		// The target may be the view, a child inside it, or a parent such as a clickable row
		// around a text.
		assertTrue(name(view) + " takes the touch, not " + (target == null ? "nothing" : name(target)), target != null && (within(target, view) || within(view, target)));
		long t = SystemClock.uptimeMillis();
		// The release comes 60 ms after the press, at the same point, through the root, so any
		// view lying on top gets it first.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** The view a touch at that point of the window goes to: the topmost one that takes touches. */
	private static View target(View view, float x, float y) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are tried last to first, as later children draw on top; the first one
			// holding a touchable view wins, else the group itself is considered.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				int[] at = new int[2];
				child.getLocationInWindow(at);
				if (x >= at[0] && x < at[0] + child.getWidth() && y >= at[1] && y < at[1] + child.getHeight()) {
					View found = target(child, x, y);
					if (found != null) {
						return found;
					}
				}
			}
		}
		// Lists count as touchable even when not clickable, since they take item taps themselves.
		return view.isClickable() || view.isLongClickable() || view instanceof AbsListView ? view : null;
	}

	private static boolean within(View view, View ancestor) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v == ancestor) {
				return true;
			}
		}
		return false;
	}

	/** Each control, text and picture the screen shows: whole, on the screen or where it scrolls, and readable. */
	private void check(View root, String name) throws Exception {
		draw(name, root);
		StringBuilder faults = new StringBuilder();
		check(root, root, faults);
		if (faults.length() > 0) {
			fail(name + ":" + faults);
		}
	}

	private static void check(View view, View root, StringBuilder faults) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A control has an id and either a click listener or is an edit field or a compound
		// button.
		boolean control = view.getId() != View.NO_ID && (view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton);
		boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
		boolean picture = view instanceof ImageView && ((ImageView) view).getDrawable() != null;
		// Text views with listeners but no text and no background are skipped; edit fields are
		// checked even when empty.
		if ((control && (!(view instanceof TextView) || text || view instanceof EditText || view.getBackground() != null)) || text || picture) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			boolean scrolls = scrolls(view);
			// Views in scrolling parts may lie outside the visible area, so for them only their
			// size is checked.
			if (view.getWidth() == 0 || view.getHeight() == 0 || (!scrolls && !view.getGlobalVisibleRect(new Rect()))) {
				faults.append("\n  0 px: ").append(name(view));
			} else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
				faults.append("\n  off the screen: ").append(name(view));
			} else if (text && ((TextView) view).getCurrentTextColor() == background(view)) {
				faults.append("\n  in the colour behind it: ").append(name(view));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				check(((ViewGroup) view).getChildAt(i), root, faults);
			}
		}
	}

	/** Whether the view lies in a part that scrolls (a list, a scroll view, a pager's page). */
	private static boolean scrolls(View view) {
		for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
			// Pagers are recognised by class name, so any class whose name ends in ViewPager
			// counts.
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p.getClass().getName().endsWith("ViewPager")) {
				return true;
			}
		}
		return false;
	}

	private static int background(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getAlpha() == 255) {
				return ((ColorDrawable) v.getBackground()).getColor();
			} else if (v.getBackground() != null && !(v.getBackground() instanceof ColorDrawable)) {
				// The search stops at the first non-colour background, returning 0 as for none
				// found.
				return 0; // a shape or picture of its own: not a plain colour
			}
		}
		return 0;
	}

	private static String name(View view) {
		// Views without a positive id go by their class name; text views also show their text,
		// e.g. btn_next '下一步'.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
		return view instanceof TextView ? id + " '" + ((TextView) view).getText() + "'" : id;
	}

	private void draw(String name, View root) throws Exception {
		// Drawn at the root's current size, so the picture matches the 360 by 740 dp layout just
		// checked.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(shots, String.format("%02d-%s.png", ++drawn, name)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
