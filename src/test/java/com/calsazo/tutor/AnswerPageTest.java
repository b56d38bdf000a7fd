package com.calsazo.tutor;

import static com.calsazo.tutor.QuestionPhotoTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.calsazo.tutor.activity.TeacherDetailNewActivity;
import com.calsazo.tutor.widget.TeacherSelectDialog;

import java.lang.reflect.Method;

import org.apache.cordova.CordovaWebView;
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
 * The pages' calls into the app: the answer page's JsBridge handlers and the legacy
 * Cordova answer viewer with MyPlugin, each played as the page's script would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerPageTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		SignUpSteps.signIn(app, "13800000001", "abc123");
	}

	/** The page gets its question's data, and its help, rating and teacher calls open their screens. */
	@Test
	public void answerPageGetsItsDataAndOpensTheScreensItAsksFor() throws Exception {
		QuestionDetailActivity screen = QuestionPhotoTest.snap(QuestionPhotoTest.BANK + "q1001.png");
		await("the answers", () -> screen.answerAdapter != null);
		WebView page = screen.answerAdapter.getFragment(0).getWebView();
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/www/html/question/index.html");

		bridgeCall(page, "getPageData", null);
		await("the page data", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("pageDataReady"));
		String sent = shadowOf(page).getLastEvaluatedJavascript();
		assertTrue(sent, sent.contains("x = 5") && sent.contains("m7001"));

		assertEquals(SendHelpActivity.class.getName(), opened(page, "seekHelp", null).getComponent().getClassName());
		Intent rate = opened(page, "evaluateMedia", "{\"id\":\"m7001\"}");
		assertEquals(EvaluateAudioActivity.class.getName(), rate.getComponent().getClassName());
		assertEquals("m7001", rate.getStringExtra("audio_id"));
		assertEquals(TeacherDetailNewActivity.class.getName(), opened(page, "showTeacher", "{\"id\":\"t501\"}").getComponent().getClassName());
	}

	/** The exercise page of the Cordova viewer gets its question; an action the code answers with an error keeps doing so. */
	@Test
	public void resultViewerAnswersItsExercisePage() throws Exception {
		Intent intent = new Intent(app, ResultActivity.class).putExtra("fromExerciseBook", true).putExtra("teacher_id", "t501")
				.putExtra("question_id", "q2001").putExtra("exercises_id", "e1").putExtra("price", "5").putExtra("isFree", 0);
		ResultActivity viewer = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		CordovaWebView page = (CordovaWebView) viewer.findViewById(R.id.activity_result_web);
		assertEquals("file:///android_asset/www/exercise.html", shadowOf(page).getLastLoadedUrl());

		cordovaCall(page, "showQuestion", "c1", "[]");
		await("the question", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"c1\",true"));
		assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("60 km"));

		cordovaCall(page, "showResult", "c2", "[]");
		await("the answer", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"c2\",false"));
	}

	/** The exercise page has no stored answer, so its teacher choice opens nothing; exercises that arrive after the viewer closed are dropped. */
	@Test
	public void resultViewerOutlivesItsPageCalls() throws Exception {
		Intent intent = new Intent(app, ResultActivity.class).putExtra("fromExerciseBook", true).putExtra("question_id", "q2001");
		ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
		ResultActivity viewer = controller.get();
		CordovaWebView page = (CordovaWebView) viewer.findViewById(R.id.activity_result_web);
		cordovaCall(page, "postMedias", "c1", "[[\"t501\"],false,false]");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof TeacherSelectDialog);

		cordovaCall(page, "requestTeachers", "c2", "[[{\"type\":1,\"id\":\"t501\",\"teacherName\":\"王老师\"}],0]");
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
		await("the exercises", () -> viewer.resultSlots[0] != null);
	}

	/** The page's script calling a handler the fragment registered (what JsBridge's page side posts). */
	static void bridgeCall(WebView page, String handler, String data) throws Exception {
		String message = new JSONObject().put("handlerName", handler).putOpt("data", data).put("callbackId", "cb").toString();
		call(shadowOf(page).getJavascriptInterface("JsBridgeNative"), "postMessage", message);
	}

	/** The page's cordova.exec(…, "MyPlugin", action, args). */
	static void cordovaCall(WebView page, String action, String callbackId, String args) throws Exception {
		call(shadowOf(page).getJavascriptInterface("_cordovaNative"), "exec", "MyPlugin", action, callbackId, args);
	}

	private static void call(Object exposed, String name, Object... args) throws Exception {
		for (Method m : exposed.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(exposed, args);
			}
		}
	}

	private Intent opened(WebView page, String handler, String data) throws Exception {
		while (shadowOf(app).getNextStartedActivity() != null) {
			// drops what opened before
		}
		bridgeCall(page, handler, data);
		Intent[] next = new Intent[1];
		await(handler, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}
}
