/*
 * A Robolectric test that opens LoginActivity_InputMobile with "issimple" set, taps its right
 * top-bar button to reach Register_NoMobile, and registers a typed number with the image code and
 * the SMS code. Unlike the Register_HaveMobile path, no next screen is started afterwards: the
 * test checks RESULT_OK, an empty start queue, the logged-in flag and the backend profile for the
 * saved token.
 */
package com.calsazo.tutor;

import static com.calsazo.tutor.SignUpSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** Registering from the login screen's 'register' button (Register_NoMobile). */
@RunWith(RobolectricTestRunner.class)
public class Register_NoMobileTest {
	private static final String NEW_MOBILE = "13700000007";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		SignUpSteps.resetBackend();
	}

	@Test
	public void registerButtonSignsUpANewNumberAndReturnsWhenSimple() throws Exception {
		// The boolean "issimple" extra is set here, and the final checks depend on it.
		Intent start = new Intent(app, LoginActivity_InputMobile.class).putExtra("issimple", true);
		LoginActivity_InputMobile login = Robolectric.buildActivity(LoginActivity_InputMobile.class, start).setup().get();
		login.mRightBtn.performClick();
		// Read at once with no await: the tap starts the register screen without waiting on the
		// network.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Register_NoMobile.class.getName(), next.getComponent().getClassName());

		// Built from that intent so the register screen sees whatever extras the login screen put
		// in it.
		Register_NoMobile register = Robolectric.buildActivity(Register_NoMobile.class, next).setup().get();
		((EditText) register.findViewById(R.id.txt_normal_user)).setText(NEW_MOBILE);
		((EditText) register.findViewById(R.id.edt_normal_password)).setText("mypass77");
		register.findViewById(R.id.btn_get_normal_code).performClick();
		Dialog dialog = SignUpSteps.codeDialog();
		SignUpSteps.answerCodeDialog(dialog, SignUpSteps.captchaAnswer());
		await("the image code accepted", () -> !dialog.isShowing());

		((EditText) register.findViewById(R.id.edt_normal_code)).setText(SignUpSteps.smsCode(NEW_MOBILE));
		register.findViewById(R.id.btn_normal_submit).performClick();
		await("registration to finish", register::isFinishing);

		// 'issimple': straight back to the caller, signed in as the new account.
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Null means the register screen finished without starting another screen; the login
		// screen's start was already taken off the queue above.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(UserPrefs.isLoggedIn(app));
		assertEquals(NEW_MOBILE, SignUpSteps.profile(UserPrefs.getToken(app)).getString("mobile"));
	}
}
