package com.calsazo.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host's part for the app. It launches the manifest's launcher activity, lets
 * time pass, follows each activity that a screen starts to the next screen, and prints every
 * screen reached (class and visible texts) with a PNG of it under target/screens. Steps a user
 * would take can be given as -Dstart.steps="tap:id;type:id=text;…" (view id names, or text: for a
 * view's text), looked up in a showing dialog or popup first; "back" presses Back. A typed value may
 * hold ${sms:<mobile>} (the latest SMS code the backend's gateway sent there) or ${captcha} (the
 * latest image code's answer), as a user reads them. The activities reached form a stack: when the
 * top one finishes, its result goes to the one below, which is printed again. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private final File shots = new File("target/screens");

	/** An activity reached, with the intent that started it and whether its caller awaits a result. */
	private static final class Screen {
		final Activity activity;
		final Intent intent;
		final boolean forResult;

		Screen(Activity activity, Intent intent, boolean forResult) {
			this.activity = activity;
			this.intent = intent;
			this.forResult = forResult;
		}
	}

	private final Deque<Screen> stack = new ArrayDeque<>();
	private Activity current;
	private Object shownWindow;
	private Toast shownToast;
	private List<String> printedTexts;
	private int screenNo;

	@Test
	public void start() throws Exception {
		shots.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch, false);
		follow(app);
		String steps = System.getProperty("start.steps", "");
		for (String step : steps.split(";")) {
			if (step.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			take(step.trim());
			if (step.trim().startsWith("type:")) {
				printedTexts = texts(current.getWindow().getDecorView()); // what was typed shows with the next screen
			}
			follow(app);
		}
	}

	/**
	 * Lets up to 3 s pass on the main looper (and a little real time, for the network's threads),
	 * opening each activity started meanwhile, going back below each one that finishes, and
	 * printing each toast, dialog or popup that shows, and the screen again when its texts have changed.
	 */
	private void follow(Application app) throws Exception {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				ShadowActivity.IntentForResult r = shadowOf(current).peekNextStartedActivityForResult();
				boolean forResult = r != null && r.intent.filterEquals(next);
				if (forResult) {
					shadowOf(current).getNextStartedActivityForResult();
				}
				open(next, forResult);
				i = 0;
			} else if (current.isFinishing() && !stack.isEmpty()) {
				back();
				i = 0;
			}
			Toast toast = ShadowToast.getLatestToast();
			if (toast != null && toast != shownToast) {
				shownToast = toast;
				String text = ShadowToast.getTextOfLatestToast();
				System.out.println("Toast: " + (text != null ? text : texts(toast.getView())));
			}
			Object window = window();
			if (window != shownWindow) {
				shownWindow = window;
				if (window != null) {
					print(window.getClass().getName(), window instanceof Dialog ? ((Dialog) window).getWindow().getDecorView() : ((PopupWindow) window).getContentView(), "Dialog");
				}
			}
		}
		if (shownWindow == null && !current.isFinishing() && !texts(current.getWindow().getDecorView()).equals(printedTexts)) {
			show();
		}
	}

	private void open(Intent intent, boolean forResult) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup().get(), intent, forResult));
		show();
	}

	/**
	 * The top activity has finished: drops it, and each finished one below, handing each one's result
	 * to the activity below it if that one started it for a result and is still there, as the platform would.
	 */
	private void back() throws Exception {
		while (!stack.isEmpty() && stack.peek().activity.isFinishing()) {
			Screen done = stack.pop();
			Screen below = stack.peek();
			if (done.forResult && below != null && !below.activity.isFinishing()) {
				ShadowActivity finished = shadowOf(done.activity);
				shadowOf(below.activity).receiveResult(done.intent, finished.getResultCode(), finished.getResultIntent());
			}
		}
		if (stack.isEmpty()) {
			System.out.println("(no activity left)");
		} else {
			show();
		}
	}

	/** The dialog or popup showing now, if any. */
	private static Object window() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog;
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	private void show() throws Exception {
		current = stack.peek().activity;
		shadowOf(Looper.getMainLooper()).idle();
		print(current.getClass().getName(), current.getWindow().getDecorView(), "Screen");
	}

	private void print(String name, View root, String kind) throws Exception {
		List<String> texts = printedTexts = texts(root);
		screenNo++;
		System.out.println(kind + " " + screenNo + ": " + name + " " + texts);
		int w = Math.max(root.getWidth(), 1);
		int h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(shots, String.format("%02d-%s.png", screenNo, name.substring(name.lastIndexOf('.') + 1)));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	private void take(String step) throws Exception {
		if (step.equals("back")) {
			Toast toast = ShadowToast.getLatestToast();
			if (toast != null && toast != shownToast) {
				shownToast = toast;
				String text = ShadowToast.getTextOfLatestToast();
				System.out.println("Toast: " + (text != null ? text : texts(toast.getView())));
			}
			Object window = window();
			if (window instanceof Dialog) {
				((Dialog) window).onBackPressed();
			} else if (window != null) {
				((PopupWindow) window).dismiss();
			} else {
				current.onBackPressed();
			}
			return;
		}
		int colon = step.indexOf(':');
		String action = step.substring(0, colon);
		String target = step.substring(colon + 1);
		String value = null;
		if (action.equals("type")) {
			value = read(target.substring(target.indexOf('=') + 1));
			target = target.substring(0, target.indexOf('='));
		}
		View view = find(target);
		if (view == null) {
			throw new IllegalStateException("No view " + target + " on " + (window() != null ? window().getClass().getName() + " or " : "") + current.getClass().getName());
		}
		if (value != null) {
			((TextView) view).setText(value);
			return;
		}
		for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
			if (item.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) item.getParent();
				int position = list.getPositionForView(item);
				list.performItemClick(item, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		view.performClick();
	}

	/** Replaces ${sms:<mobile>} and ${captcha} with the code a user would read on the phone or screen. */
	private static String read(String value) throws Exception {
		Matcher m = Pattern.compile("\\$\\{(sms:(\\d+)|captcha)\\}").matcher(value);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String code;
			if (m.group(2) != null) {
				JSONArray sent = new JSONObject(hook("/__sms?mobile=" + m.group(2))).getJSONArray("result");
				code = sent.getJSONObject(sent.length() - 1).getString("code");
			} else {
				code = new JSONObject(hook("/__captcha")).getJSONObject("result").getString("code");
			}
			m.appendReplacement(out, code);
		}
		m.appendTail(out);
		return out.toString();
	}

	private static String hook(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The step's target: in the showing dialog or popup first, then on the activity. */
	private View find(String target) {
		Object window = window();
		View found = null;
		if (window instanceof Dialog) {
			found = find(((Dialog) window).getWindow().getDecorView(), target);
		} else if (window != null) {
			found = find(((PopupWindow) window).getContentView(), target);
		}
		return found != null ? found : find(current.getWindow().getDecorView(), target);
	}

	private View find(View root, String target) {
		if (target.startsWith("text:")) {
			return findText(root, target.substring(5));
		}
		int id = current.getResources().getIdentifier(target, "id", current.getPackageName());
		return id == 0 ? null : root.findViewById(id);
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
