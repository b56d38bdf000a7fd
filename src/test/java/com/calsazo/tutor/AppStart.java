package com.calsazo.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part for the app. It launches the manifest's launcher activity, lets
 * time pass, follows each activity that a screen starts to the next screen, and prints every
 * screen reached (class and visible texts) with a PNG of it under target/screens. Steps a user
 * would take can be given as -Dstart.steps="tap:id;type:id=text;…" (view id names, or text: for a
 * view's text); each is taken on the screen reached so far. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private final File shots = new File("target/screens");
	private Activity current;
	private int screenNo;

	@Test
	public void start() throws Exception {
		shots.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		show(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup());
		follow(app);
		String steps = System.getProperty("start.steps", "");
		for (String step : steps.split(";")) {
			if (step.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			take(step.trim());
			follow(app);
		}
	}

	/** Lets up to 3 s pass on the main looper, opening each activity started meanwhile. */
	private void follow(Application app) throws Exception {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				show(Robolectric.buildActivity(cls, next).setup());
				i = 0;
			}
		}
	}

	private void show(ActivityController<? extends Activity> controller) throws Exception {
		current = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = current.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		screenNo++;
		System.out.println("Screen " + screenNo + ": " + current.getClass().getName() + " " + texts);
		int w = Math.max(root.getWidth(), 1);
		int h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(shots, String.format("%02d-%s.png", screenNo, current.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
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

	private void take(String step) {
		int colon = step.indexOf(':');
		String action = step.substring(0, colon);
		String target = step.substring(colon + 1);
		String value = null;
		if (action.equals("type")) {
			value = target.substring(target.indexOf('=') + 1);
			target = target.substring(0, target.indexOf('='));
		}
		View view = find(target);
		if (view == null) {
			throw new IllegalStateException("No view " + target + " on " + current.getClass().getName());
		}
		if (value != null) {
			((TextView) view).setText(value);
		} else {
			view.performClick();
		}
	}

	private View find(String target) {
		View root = current.getWindow().getDecorView();
		if (target.startsWith("text:")) {
			return findText(root, target.substring(5));
		}
		int id = current.getResources().getIdentifier(target, "id", current.getPackageName());
		return id == 0 ? null : root.findViewById(id);
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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
