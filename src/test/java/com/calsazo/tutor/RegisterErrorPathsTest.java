/*
 * Robolectric tests that drive Register_HaveMobile and Register_NoMobile into their refusals: bad
 * passwords and numbers, a short or wrong image code, a wrong SMS code, and a number that is
 * already registered. Each test types into the screens' EditTexts and clicks their buttons, then
 * reads the outcome from the custom toasts, the dialogs, UserPrefs and the backend. SignUpSteps
 * supplies the shared steps: it resets the backend, finds the image-code dialog, gives the current
 * image answer and the SMS code sent to a number, and its await polls until an asynchronous reply
 * has landed.
 */
package com.calsazo.tutor;

import static com.calsazo.tutor.SignUpSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks the register screens make before and while registering: input rules, image code, SMS code, a taken number. */
@RunWith(RobolectricTestRunner.class)
public class RegisterErrorPathsTest {
	/**
	 * The number the Register_HaveMobile tests register; takenNumberOffersToSignInInstead types a
	 * different one.
	 */
	private static final String NEW_MOBILE = "13600000006";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		// Runs before each test so every test starts from the backend state resetBackend sets,
		// whatever an earlier test sent or registered with NEW_MOBILE.
		SignUpSteps.resetBackend();
	}

	private Register_HaveMobile haveMobile() {
		// The screen reads the number to register from the "mobile" extra, the same extra
		// LoginActivity_InputMobile puts on the intent that starts it.
		Intent intent = new Intent(app, Register_HaveMobile.class).putExtra("mobile", NEW_MOBILE);
		return Robolectric.buildActivity(Register_HaveMobile.class, intent).setup().get();
	}

	private static boolean toasted(String text) {
		// The app's toasts use a custom view, so the text is matched inside that view's
		// txt_toast_right; it checks every toast shown so far in the test, not only the latest.
		return ShadowToast.showedCustomToast(text, R.id.txt_toast_right);
	}

	@Test
	public void badPasswordsAndNumbersNeverReachTheCodeDialog() throws Exception {
		Register_HaveMobile have = haveMobile();
		EditText password = (EditText) have.findViewById(R.id.edt_exact_password);
		// Each pair is a password and the toast it must bring: empty, 5 characters (under 6), 17
		// characters (over 16), and 8 characters that include Chinese ones.
		String[][] cases = {{"", "密码不能为空"}, {"abc12", "密码少于6位"}, {"abcdefgh123456789", "密码大于16位"}, {"abc密码123", "密码中不能包含中文字符哦~"}};
		for (String[] c : cases) {
			password.setText(c[0]);
			// The password is checked when 'get code' is tapped; none of these cases may open the
			// image-code dialog, which the end of the test checks.
			have.findViewById(R.id.btn_get_exact_code).performClick();
			assertTrue(c[1], toasted(c[1]));
		}
		// Submit checks the length again, whatever the code field holds.
		password.setText("abc12");
		((EditText) have.findViewById(R.id.edt_exact_code)).setText("123456");
		// Submitting with a 5-character password and a filled code is still refused with the 6-16
		// length toast.
		have.findViewById(R.id.btn_exact_submit).performClick();
		assertTrue(toasted("密码请输入6-16位"));

		Register_NoMobile no = Robolectric.buildActivity(Register_NoMobile.class).setup().get();
		((EditText) no.findViewById(R.id.edt_normal_password)).setText("abc123");
		EditText mobile = (EditText) no.findViewById(R.id.txt_normal_user);
		// Seven digits is refused as too short; the next case, twelve digits, as too long.
		mobile.setText("1380000");
		no.findViewById(R.id.btn_get_normal_code).performClick();
		assertTrue(toasted("手机号少于11位"));
		mobile.setText("138000000011");
		no.findViewById(R.id.btn_get_normal_code).performClick();
		assertTrue(toasted("手机号大于11位"));
		mobile.setText(NEW_MOBILE);
		((EditText) no.findViewById(R.id.edt_normal_password)).setText("abc");
		// A valid 11-digit number with a 3-character password still gets the password's length
		// toast.
		no.findViewById(R.id.btn_get_normal_code).performClick();
		assertTrue(toasted("密码少于6位"));

		// Idles the main looper so anything the taps posted has run; only then does the lack of
		// any dialog show that no case reached the image-code dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void wrongImageCodeKeepsTheDialogWithAFreshImage() throws Exception {
		Register_HaveMobile have = haveMobile();
		((EditText) have.findViewById(R.id.edt_exact_password)).setText("secret99");
		have.findViewById(R.id.btn_get_exact_code).performClick();
		Dialog dialog = SignUpSteps.codeDialog();

		// A three-character answer is refused on the spot with a toast asking for four characters,
		// before any image answer is compared.
		SignUpSteps.answerCodeDialog(dialog, "AB1");
		assertTrue(toasted("输入四位验证码才可以发送o~~"));

		ImageView image = (ImageView) dialog.findViewById(R.id.code_image);
		// Kept by reference so a redrawn image can be told apart later: the wait further down
		// compares identity, not content.
		Drawable refused = image.getDrawable();
		String answer = SignUpSteps.captchaAnswer();
		// Changes only the first character, so the guess keeps its length but is wrong: an answer
		// "X7K2" is typed as "A7K2", and "A7K2" as "B7K2".
		SignUpSteps.answerCodeDialog(dialog, (answer.charAt(0) == 'A' ? "B" : "A") + answer.substring(1));
		TextView error = (TextView) dialog.findViewById(R.id.error_message);
		// The refusal arrives asynchronously, so the test polls the dialog's error text instead of
		// asserting at once.
		await("the refusal", () -> "识别码错误，请重新输入".equals(error.getText().toString()));
		assertTrue(dialog.isShowing());
		// After the refusal the dialog stays open with its input cleared, and no SMS code has been
		// sent to the number.
		assertEquals("", ((EditText) dialog.findViewById(R.id.code_input)).getText().toString());
		assertNull(SignUpSteps.smsCode(NEW_MOBILE));

		// The refused code is spent: a new image is drawn, and its answer passes.
		await("a new code image", () -> image.getDrawable() != refused);
		// captchaAnswer is read again after the redraw, so it gives the new image's answer, which
		// closes the dialog and leads to an SMS code.
		SignUpSteps.answerCodeDialog(dialog, SignUpSteps.captchaAnswer());
		await("the image code accepted", () -> !dialog.isShowing());
		assertTrue(SignUpSteps.smsCode(NEW_MOBILE) != null);
	}

	@Test
	public void wrongSmsCodeLeavesTheUserSignedOut() throws Exception {
		Register_HaveMobile have = haveMobile();
		((EditText) have.findViewById(R.id.edt_exact_password)).setText("secret99");
		have.findViewById(R.id.btn_get_exact_code).performClick();
		Dialog dialog = SignUpSteps.codeDialog();
		SignUpSteps.answerCodeDialog(dialog, SignUpSteps.captchaAnswer());
		// The SMS code is only read once the dialog has closed, since until then none has been
		// sent.
		await("the image code accepted", () -> !dialog.isShowing());

		// Flipped the same way as the image code: "123456" is typed as "223456", and any code not
		// starting with "1" gets a leading "1".
		String sms = SignUpSteps.smsCode(NEW_MOBILE);
		((EditText) have.findViewById(R.id.edt_exact_code)).setText((sms.charAt(0) == '1' ? "2" : "1") + sms.substring(1));
		have.findViewById(R.id.btn_exact_submit).performClick();
		// The refusal comes back from the server, hence the await; afterwards the screen must stay
		// open and nobody may be signed in.
		await("the refusal", () -> toasted("验证码错误"));
		assertFalse(have.isFinishing());
		assertFalse(UserPrefs.isLoggedIn(app));
		// Asks the backend directly, without the app, about the number after the refused submit;
		// the test requires status "1".
		assertEquals("1", SignUpSteps.http("/api/user/getUserByMobile_v2_0", "mobile=" + NEW_MOBILE).getString("status"));
	}

	@Test
	public void takenNumberOffersToSignInInstead() throws Exception {
		// 13800000001 is the seed account SignInTest signs in with, so the backend already knows
		// it.
		Register_NoMobile no = Robolectric.buildActivity(Register_NoMobile.class).setup().get();
		((EditText) no.findViewById(R.id.txt_normal_user)).setText("13800000001");
		((EditText) no.findViewById(R.id.edt_normal_password)).setText("abc123");
		no.findViewById(R.id.btn_get_normal_code).performClick();
		// The answer to 'get code' for a known number is asynchronous, so the test polls until the
		// alert dialog appears.
		await("the already-registered dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog taken = ShadowAlertDialog.getLatestAlertDialog();
		taken.findViewById(R.id.OK_btn).performClick();

		// Back to sign-in with the number kept.
		assertTrue(no.isFinishing());
		assertEquals(20, shadowOf(no).getResultCode());
		// The number typed into the register form is what ends up saved in UserPrefs.
		assertEquals("13800000001", UserPrefs.getMobile(app));
	}
}
