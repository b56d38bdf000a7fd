/*
 * A single Robolectric test that follows an unknown number from LoginActivity_InputMobile into
 * Register_HaveMobile, through the image-code dialog and the SMS code, to a finished registration.
 * It checks the screen's result, the next screen it starts, the reward toast and UserPrefs, and
 * through SignUpSteps.profile confirms on the backend that the saved token belongs to the new
 * account.
 */
package com.calsazo.tutor;

import static com.calsazo.tutor.SignUpSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.calsazo.tutor.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering a number the login screen doesn't know (Register_HaveMobile). */
@RunWith(RobolectricTestRunner.class)
public class Register_HaveMobileTest {
	private static final String NEW_MOBILE = "13900000009";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		// Runs before the test so it starts from the backend state resetBackend sets, whatever ran
		// earlier.
		SignUpSteps.resetBackend();
	}

	@Test
	public void unknownNumberRegistersWithImageAndSmsCodes() throws Exception {
		LoginActivity_InputMobile login = Robolectric.buildActivity(LoginActivity_InputMobile.class).setup().get();
		((EditText) login.findViewById(R.id.input_mobile)).setText(NEW_MOBILE);
		login.findViewById(R.id.btn_next).performClick();
		// getNextStartedActivity removes the intent it returns, so the lambda keeps the first
		// non-null one in this one-slot array; a lambda cannot assign a plain local.
		Intent[] next = new Intent[1];
		await("the register screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Register_HaveMobile.class.getName(), next[0].getComponent().getClassName());

		// Built from the login screen's own intent, so the register screen gets the "mobile" extra
		// it was started with.
		Register_HaveMobile register = Robolectric.buildActivity(Register_HaveMobile.class, next[0]).setup().get();
		((EditText) register.findViewById(R.id.edt_exact_password)).setText("secret99");
		register.findViewById(R.id.btn_get_exact_code).performClick();
		Dialog dialog = SignUpSteps.codeDialog();
		SignUpSteps.answerCodeDialog(dialog, SignUpSteps.captchaAnswer());
		await("the image code accepted", () -> !dialog.isShowing());

		((EditText) register.findViewById(R.id.edt_exact_code)).setText(SignUpSteps.smsCode(NEW_MOBILE));
		register.findViewById(R.id.btn_exact_submit).performClick();
		// Submitting is answered asynchronously; polling isFinishing waits for the server's
		// acceptance.
		await("registration to finish", register::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// The login screen's intent was already taken off the queue, so this returns the one the
		// register screen started.
		assertEquals(PersonSetMsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowToast.showedCustomToast("注册成功，获得20金币", R.id.txt_toast_right));
		// The profile fetched after registering is the new account's, and the saved token is its session.
		assertTrue(UserPrefs.isLoggedIn(app));
		assertEquals(NEW_MOBILE, UserPrefs.getUserInfo(app).getMobile());
		assertEquals(NEW_MOBILE, SignUpSteps.profile(UserPrefs.getToken(app)).getString("mobile"));
	}
}
