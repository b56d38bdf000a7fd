package com.calsazo.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;

import com.calsazo.tutor.model.Problem;
import com.google.gson.Gson;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import org.apache.cordova.CordovaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: does the host's part for the app. It launches the manifest's launcher activity, lets
 * time pass, follows each activity that a screen starts to the next screen (and runs each service
 * the app starts), and prints every screen reached (class and visible texts) with a PNG of it under
 * target/screens. Steps a user would take can be given as -Dstart.steps="tap:id;type:id=text;…"
 * (view id names, or text: for a view's text), looked up in a showing dialog or popup first; "back"
 * presses the Back key. A step may hold ${sms:<mobile>} (the latest SMS code the backend's gateway
 * sent there), ${captcha} (the latest image code's answer), as a user reads them, or ${image} (the image id
 * of the latest question the app keeps). The activities
 * reached form a stack: when the top one finishes, its result goes to the one below, which is
 * printed again. "open:<activity>?k=v&…" starts a registered activity as the system would,
 * "js:<handler>=<data>" plays the showing page's call into the app, "wait:<seconds>" lets time
 * pass, "pull:<id>[:up]" drags a list down (up) and lets go, and "down:<seconds>" takes the
 * replacement backend down for that long. Each web view's pages load (the page's part), and what
 * the app loads in them or sends to them is printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.PageShadow.class)
public class AppStart {
	/**
	 * The page's side of each web view: a page loads when the app loads a URL (so the web view's
	 * client hears it finish), and what the app loads or sends to the page is printed.
	 */
	@Implements(WebView.class)
	public static class PageShadow extends ShadowWebView {
		private static final String BRIDGE_CALL = "WebViewJavascriptBridge._handleMessageFromNative(";

		@Implementation
		@Override
		protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
			System.out.println("Web view loads: " + url);
			if (url.startsWith("javascript:")) {
				performNoPageLoadClientCallbacks();
			} else {
				performSuccessfulPageLoadClientCallbacks();
			}
			super.loadUrl(url, additionalHttpHeaders);
		}

		@Implementation
		@Override
		protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
			if (script.startsWith(BRIDGE_CALL)) {
				try {
					System.out.println("Page gets: " + new JSONTokener(script.substring(BRIDGE_CALL.length(), script.lastIndexOf(')'))).nextValue());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			} else if (!script.startsWith("(function(){")) { // not the bridges' own page side, set up when a page has loaded
				System.out.println("Page runs: " + script);
			}
			super.evaluateJavascript(script, resultCallback);
		}
	}

	private final File shots = new File("target/screens");

	/** An activity reached, with the intent that started it and whether its caller awaits a result. */
	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Activity activity;
		final Intent intent;
		final boolean forResult;
		boolean resumed = true;

		Screen(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {
			this.controller = controller;
			this.activity = controller.get();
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
	private int pageCalls;
	private final Map<String, Service> services = new HashMap<>();
	private final List<Notification> notified = new ArrayList<>();

	@Test
	public void start() throws Exception {
		shots.mkdirs();
		// The device's media player plays whatever it is given: a minute of sound, ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		// The device's pictures folder holds the files of tutor.album.image.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		for (String photo : System.getProperty("tutor.album.image", "").split(File.pathSeparator)) {
			if (!photo.isEmpty() && (pictures.isDirectory() || pictures.mkdirs())) {
				Files.copy(Paths.get(photo), pictures.toPath().resolve(Paths.get(photo).getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// tutor.qr.image is made the picture of a QR code holding tutor.qr.text, for the camera to see.
		if (!System.getProperty("tutor.qr.image", "").isEmpty()) {
			QrPicture.write(System.getProperty("tutor.qr.text", ""), new File(System.getProperty("tutor.qr.image")));
		}
		// The phone's contacts are the names and numbers of tutor.contacts.
		PhoneContacts.install();
		Application app = RuntimeEnvironment.getApplication();
		// The phone is on Wi-Fi.
		network(true, false);
		// The phone has a gallery app, which answers picks of a picture.
		ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.Pick");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
		IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
		pick.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch, false);
		follow(app);
		String steps = System.getProperty("start.steps", "");
		for (String step : steps.split(";")) {
			if (step.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			take(read(step.trim()));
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
			for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
				startService(service);
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				ShadowActivity.IntentForResult r = shadowOf(current).peekNextStartedActivityForResult();
				boolean forResult = r != null && r.intent.filterEquals(next);
				if (forResult) {
					shadowOf(current).getNextStartedActivityForResult();
				}
				open(next, forResult);
				i = 0;
			} else if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
				takePhoto(next);
			} else if (next != null && Intent.ACTION_PICK.equals(next.getAction())
					&& ("image/*".equals(next.getType()) || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(next.getData()))) {
				pickPicture(next);
			} else if (next != null && "com.android.camera.action.CROP".equals(next.getAction())) {
				crop(next);
			} else if (next != null) {
				// Intent's own text hides a tel:, sms: or mailto: address
				String data = next.getData() != null && !next.toString().contains(next.getData().toString()) ? " " + next.getData() : "";
				System.out.println("System: " + next + data);
			} else if (current.isFinishing() && !stack.isEmpty()) {
				back();
				i = 0;
			}
			List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
			for (Notification n : posted) {
				if (!notified.contains(n)) {
					System.out.println("Notification: " + describe(n));
				}
			}
			notified.clear();
			notified.addAll(posted);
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

	/**
	 * The device's camera app: the picture is the first file of tutor.camera.image, written where the
	 * intent asks (EXTRA_OUTPUT), and the screen that asked gets RESULT_OK.
	 */
	private void takePhoto(Intent capture) throws Exception {
		ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
		String photo = System.getProperty("tutor.camera.image", "").split(File.pathSeparator)[0];
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		System.out.println("System camera: " + (photo.isEmpty() ? "no picture" : photo + " → " + output));
		if (photo.isEmpty() || output == null || asked == null) {
			return;
		}
		Files.copy(Paths.get(photo), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, null);
	}

	/** The system's picture picker: the user picks the first file of tutor.album.image. */
	private void pickPicture(Intent pick) {
		ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
		String photo = System.getProperty("tutor.album.image", "").split(File.pathSeparator)[0];
		System.out.println("System picker: " + (photo.isEmpty() ? "no picture" : photo));
		if (!photo.isEmpty() && asked != null) {
			shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo).getAbsoluteFile())));
		}
	}

	/**
	 * The system's cropper: the user keeps the picture's middle square, which comes back scaled to
	 * outputX × outputY as the "data" extra (the intent asks for return-data).
	 */
	private void crop(Intent crop) throws Exception {
		ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
		Bitmap picture;
		try (InputStream in = current.getContentResolver().openInputStream(crop.getData())) {
			picture = BitmapFactory.decodeStream(in);
		}
		System.out.println("System cropper: " + crop.getData() + (picture == null ? ": no picture" : ""));
		if (picture == null || asked == null) {
			return;
		}
		int side = Math.min(picture.getWidth(), picture.getHeight());
		Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
		Bitmap data = Bitmap.createScaledBitmap(square, crop.getIntExtra("outputX", side), crop.getIntExtra("outputY", side), true);
		shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", data));
	}

	/** Runs a service the app started, as the system would: created once, then each start handed to it. */
	private void startService(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			return;
		}
		String name = intent.getComponent().getClassName();
		Service service = services.get(name);
		if (service == null) {
			service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
			services.put(name, service);
		}
		System.out.println("Service: " + name + (intent.getAction() != null ? " " + intent.getAction() : ""));
		service.onStartCommand(intent, 0, services.size());
	}

	/**
	 * Starts the activity on top of the stack; with FLAG_ACTIVITY_CLEAR_TOP, the screens above one of
	 * its class already there finish, and with FLAG_ACTIVITY_SINGLE_TOP that one gets the intent.
	 */
	private void open(Intent intent, boolean forResult) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (Screen screen : stack) {
				if (screen.activity.getClass() == cls && !screen.activity.isFinishing()) {
					for (Screen above = stack.peek(); above != screen; above = stack.peek()) {
						above.activity.finish();
						dispose(stack.pop());
					}
					if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
						cover(screen);
						screen.controller.newIntent(intent);
						reveal(screen);
						show();
						return;
					}
					screen.activity.finish();
					dispose(stack.pop());
					break;
				}
			}
		}
		if (!stack.isEmpty()) {
			cover(stack.peek());
		}
		stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, forResult));
		show();
	}

	/** A screen goes out of sight: paused and stopped. */
	private static void cover(Screen screen) {
		if (screen.resumed) {
			screen.controller.pause().stop();
			screen.resumed = false;
		}
	}

	/** A screen comes back into sight: restarted and resumed. */
	private static void reveal(Screen screen) {
		if (!screen.resumed) {
			screen.controller.restart().resume();
			screen.resumed = true;
		}
	}

	/** A finished screen is taken down. */
	private static void dispose(Screen screen) {
		if (screen.resumed) {
			screen.controller.pause();
		}
		screen.controller.stop().destroy();
	}

	/**
	 * The top activity has finished: drops it, and each finished one below, handing each one's result
	 * to the activity below it if that one started it for a result and is still there, as the platform
	 * would; the screen then on top comes back into sight.
	 */
	private void back() throws Exception {
		while (!stack.isEmpty() && stack.peek().activity.isFinishing()) {
			Screen done = stack.pop();
			Screen below = stack.peek();
			if (done.resumed) {
				done.controller.pause();
				done.resumed = false;
			}
			ShadowActivity finished = shadowOf(done.activity);
			if (finished.getResultIntent() != null) {
				Intent result = finished.getResultIntent();
				System.out.println("Result of " + done.activity.getClass().getSimpleName() + ": " + finished.getResultCode()
						+ (result.getExtras() != null ? " " + result.getExtras() : ""));
			}
			if (done.forResult && below != null && !below.activity.isFinishing()) {
				shadowOf(below.activity).receiveResult(done.intent, finished.getResultCode(), finished.getResultIntent());
			}
			dispose(done);
		}
		if (stack.isEmpty()) {
			System.out.println("(no activity left)");
		} else {
			reveal(stack.peek());
			show();
		}
	}

	/** The dialog or popup showing now, if any. */
	/** The dialog or popup that shows over the current screen, or null. */
	private Object window() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == current) {
			return dialog;
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == current ? popup : null;
	}

	private static Context owner(Context context) {
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context;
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
		if (step.startsWith("open:")) {
			open(intentFor(step.substring(5)), false);
			return;
		}
		if (step.startsWith("js:")) {
			callFromPage(step.substring(3));
			return;
		}
		if (step.startsWith("wait:")) {
			for (long ms = (long) (Double.parseDouble(step.substring(5)) * 1000); ms > 0; ms -= 100) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
				Thread.sleep(10);
			}
			return;
		}
		if (step.startsWith("network:")) {
			network(step.equals("network:on"), true);
			return;
		}
		if (step.startsWith("broadcast:")) {
			// a broadcast of the system's, such as android.net.conn.CONNECTIVITY_CHANGE
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(step.substring(10)));
			return;
		}
		if (step.startsWith("notification:")) {
			// the user opens the notification whose title or text holds that text
			NotificationManager manager = (NotificationManager) current.getSystemService(Context.NOTIFICATION_SERVICE);
			for (Notification n : shadowOf(manager).getAllNotifications()) {
				if (describe(n).contains(step.substring(13))) {
					n.contentIntent.send();
					return;
				}
			}
			throw new IllegalStateException("No notification shows " + step.substring(13));
		}
		if (step.startsWith("backend:")) {
			// the query's values as a page would send them, encoded
			String[] call = step.substring(8).split("\\?", 2);
			StringBuilder query = new StringBuilder();
			for (String pair : call.length > 1 ? call[1].split("&") : new String[0]) {
				String[] nv = pair.split("=", 2);
				query.append(query.length() == 0 ? "?" : "&").append(nv[0]).append('=')
						.append(URLEncoder.encode(nv.length > 1 ? nv[1] : "", "UTF-8"));
			}
			System.out.println("Backend: " + hook(call[0] + query));
			return;
		}
		if (step.startsWith("down:")) {
			hook("/__down?seconds=" + step.substring(5));
			return;
		}
		if (step.startsWith("pull:")) {
			String[] target = step.substring(5).split(":");
			View view = find(target[0]);
			if (view == null) {
				throw new IllegalStateException("No view " + target[0] + " on " + current.getClass().getName());
			}
			pull(view, target.length > 1 && target[1].equals("up"));
			return;
		}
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
				current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			return;
		}
		int colon = step.indexOf(':');
		String action = step.substring(0, colon);
		String target = step.substring(colon + 1);
		String value = null;
		if (action.equals("type")) {
			value = target.substring(target.indexOf('=') + 1);
			target = target.substring(0, target.indexOf('='));
		}
		if (target.contains("#")) {
			// A row or cell of a list or grid that shows no text of its own (an icon), by its place.
			AdapterView<?> list = (AdapterView<?>) find(target.substring(0, target.indexOf('#')));
			int position = Integer.parseInt(target.substring(target.indexOf('#') + 1));
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
			return;
		}
		View view = find(target);
		if (view == null || !view.isShown()) {
			throw new IllegalStateException("No view " + target + " shows on " + (window() != null ? window().getClass().getName() + " or " : "") + current.getClass().getName());
		}
		if (value != null) {
			// A field wrapped in a view of its own (a floating label) is typed into through it.
			for (ViewGroup group; view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0; ) {
				group = (ViewGroup) view;
				view = group.getChildAt(group.getChildCount() - 1);
			}
			// Typing starts with a tap into the field, which takes the focus.
			view.requestFocus();
			// Robolectric's activity reports the focus a test sets, not the window's.
			if (view.getContext() == current) {
				shadowOf(current).setCurrentFocus(view);
			}
			((TextView) view).setText(value);
			return;
		}
		if (touchListener(view)) {
			// A view that reads the touches itself gets a short press and release at its middle.
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			long t = SystemClock.uptimeMillis();
			for (int motion : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
				MotionEvent e = MotionEvent.obtain(t, t, motion, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
				e.offsetLocation(-at[0], -at[1]);
				view.dispatchTouchEvent(e);
				e.recycle();
			}
			return;
		}
		for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
			if (item.hasOnClickListeners()) {
				// A finger on a view that is not clickable (or not enabled) clicks nothing.
				if (item.isClickable() && item.isEnabled()) item.performClick();
				else System.out.println("Tap does nothing: " + target + " is not clickable now");
				return;
			}
			if (item.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) item.getParent();
				int position = list.getPositionForView(item);
				list.performItemClick(item, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		view.performClick();
	}

	/**
	 * The phone's Wi-Fi is on (connected) or off (no network at all); when it changes, the system
	 * tells the apps.
	 */
	static void network(boolean on, boolean changed) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
		if (changed) {
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/** A notification's ticker, title and text, and the texts of its own layout. */
	private String describe(Notification n) {
		String texts = n.contentView == null ? "" : " " + texts(n.contentView.apply(RuntimeEnvironment.getApplication(), null));
		return n.tickerText + " | " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + texts;
	}

	/** Whether the view has an OnTouchListener of its own. */
	private static boolean touchListener(View view) throws Exception {
		Field info = View.class.getDeclaredField("mListenerInfo");
		info.setAccessible(true);
		Object listeners = info.get(view);
		if (listeners == null) return false;
		Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
		touch.setAccessible(true);
		return touch.get(listeners) != null;
	}

	/** A finger drags the view down from its top (up from its bottom) and lets go. */
	private static void pull(View view, boolean up) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float from = up ? view.getHeight() - 10 : 10;
		float way = up ? -40 : 40;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + i * way, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, from + 10 * way, 0));
	}

	/**
	 * An intent for an activity the manifest registers (a full class name, or one starting with '.'
	 * under the app's package), with the extras given as name=value (a string) or name:int=,
	 * name:long=, name:bool=, name:res=type/entry (a resource's id, as string/sc_vip_pay_title), or
	 * name:<class>=<JSON> (full or '.'-prefixed under the app's package: an object read with Gson,
	 * put as a Parcelable where the class is one, else as a Serializable; an enum is its constant's
	 * name in quotes), joined by '&'.
	 */
	private static Intent intentFor(String target) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] parts = target.split("\\?", 2);
		Intent intent = new Intent().setClassName(app, parts[0].startsWith(".") ? app.getPackageName() + parts[0] : parts[0]);
		app.getPackageManager().getActivityInfo(intent.getComponent(), 0); // not registered: NameNotFoundException
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (String extra : parts.length > 1 ? parts[1].split("&") : new String[0]) {
			String[] key = extra.substring(0, extra.indexOf('=')).split(":", 2);
			String value = extra.substring(extra.indexOf('=') + 1);
			String type = key.length > 1 ? key[1] : "string";
			switch (type) {
			case "int":
				intent.putExtra(key[0], Integer.parseInt(value));
				break;
			case "long":
				intent.putExtra(key[0], Long.parseLong(value));
				break;
			case "bool":
				intent.putExtra(key[0], Boolean.parseBoolean(value));
				break;
			case "string":
				intent.putExtra(key[0], value);
				break;
			case "res":
				int id = app.getResources().getIdentifier(value, null, app.getPackageName());
				if (id == 0) throw new IllegalArgumentException("No resource " + value);
				intent.putExtra(key[0], id);
				break;
			default:
				if (!type.contains(".")) throw new IllegalArgumentException("No extra type " + type + " (int, long, bool, res, a class or none)");
				Object object = new Gson().fromJson(value, Class.forName(type.startsWith(".") ? app.getPackageName() + type : type));
				if (object instanceof Parcelable) intent.putExtra(key[0], (Parcelable) object);
				else intent.putExtra(key[0], (Serializable) object);
			}
		}
		return intent;
	}

	/**
	 * Plays the showing page's call "name=data": to the handler its BridgeWebView registered under
	 * that name, or, on a Cordova page, to that action of the plugin in res/xml/config.xml (data is
	 * then the JSON array of arguments), as the page's script would send it.
	 */
	private void callFromPage(String call) throws Exception {
		String name = call.split("=", 2)[0];
		String data = call.contains("=") ? call.substring(call.indexOf('=') + 1) : null;
		WebView page = showingPage(current.getWindow().getDecorView());
		if (page == null) {
			throw new IllegalStateException("No web page shows on " + current.getClass().getName());
		}
		String callbackId = "cb_" + (++pageCalls);
		if (page instanceof BridgeWebView) {
			JSONObject message = new JSONObject().put("handlerName", name).putOpt("data", data).put("callbackId", callbackId);
			callNative(shadowOf(page).getJavascriptInterface("JsBridgeNative"), "postMessage", message.toString());
		} else {
			callNative(shadowOf(page).getJavascriptInterface("_cordovaNative"), "exec", plugin(), name, callbackId, data == null ? "[]" : data);
		}
	}

	/** The page's script calling an object the web view exposes to it. */
	private static void callNative(Object exposed, String method, Object... args) throws Exception {
		for (Method m : exposed.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(exposed, args);
				return;
			}
		}
		throw new IllegalStateException("The page cannot reach " + method);
	}

	/** The first Cordova plugin named in res/xml/config.xml. */
	private String plugin() throws Exception {
		XmlResourceParser parser = current.getResources().getXml(current.getResources().getIdentifier("config", "xml", current.getPackageName()));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
				return parser.getAttributeValue(null, "name");
			}
		}
		throw new IllegalStateException("No plugin in res/xml/config.xml");
	}

	/**
	 * The JsBridge or Cordova web view that shows on the screen: where a pager keeps pages beside
	 * the one showing, theirs lie outside the window.
	 */
	private static WebView showingPage(View view) {
		if (!view.isShown()) {
			return null;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = view.getRootView();
		if ((view instanceof BridgeWebView || view instanceof CordovaWebView) && at[0] >= 0 && at[0] < window.getWidth() && at[1] >= 0 && at[1] < window.getHeight()) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = showingPage(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Replaces ${sms:<mobile>} and ${captcha} with the code a user would read on the phone or screen,
	 * and ${image} with the image id of the latest question the app keeps.
	 */
	private static String read(String value) throws Exception {
		Matcher m = Pattern.compile("\\$\\{(sms:(\\d+)|captcha|image)\\}").matcher(value);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String code;
			if (m.group(2) != null) {
				JSONArray sent = new JSONObject(hook("/__sms?mobile=" + m.group(2))).getJSONArray("result");
				code = sent.getJSONObject(sent.length() - 1).getString("code");
			} else if (m.group(1).equals("image")) {
				try (Cursor latest = RuntimeEnvironment.getApplication().getContentResolver().query(Problem.Columns.URI,
						new String[] {Problem.Columns.IMAGE_UUID}, null, null, Problem.Columns.TIME_STAMP + " DESC")) {
					latest.moveToFirst();
					code = latest.getString(0);
				}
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

	/** The view with this id (or text:) that shows on screen first; one that shows only offscreen (a pager's other page) if none does. */
	private View find(View root, String target) {
		boolean byText = target.startsWith("text:");
		int id = byText ? 0 : current.getResources().getIdentifier(target, "id", current.getPackageName());
		List<View> found = new ArrayList<>();
		if (byText || id != 0) collect(root, byText ? target.substring(5) : null, id, found);
		for (View view : found) {
			if (onScreen(view)) return view;
		}
		return found.isEmpty() ? null : found.get(0);
	}

	/** Whether the view shows within the screen; inside a pager, whether it is on the current page (the page's scroll may lag). */
	private static boolean onScreen(View view) {
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.getParent() instanceof ViewPager) {
				ViewPager pager = (ViewPager) v.getParent();
				return pager.getWidth() == 0 || v.getLeft() / pager.getWidth() == pager.getCurrentItem();
			}
		}
		return view.getGlobalVisibleRect(new Rect());
	}

	private static void collect(View view, String text, int id, List<View> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (text != null ? view instanceof TextView && text.contentEquals(((TextView) view).getText()) : view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text, id, found);
			}
		}
	}
}
