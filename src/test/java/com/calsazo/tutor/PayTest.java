package com.calsazo.tutor;

import static com.calsazo.tutor.LearnCircleTest.idle;
import static com.calsazo.tutor.LearnCircleTest.open;
import static com.calsazo.tutor.LearnCircleTest.see;
import static com.calsazo.tutor.LearnCircleTest.toasted;
import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.SignUpSteps.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.calsazo.tutor.pay.PayLauncher;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.wxapi.WXPayEntryActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The wallet, memberships, VIP, the points mall and WeChat's answers through the real screens
 * and the replacement backend: 小明 (10001) has 50 元; the seed holds two 30 元 cards and a member card.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private Application app;
	private String token;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
	}

	@After
	public void tearDown() {
		com.alipay.sdk.app.k.answer = "resultStatus={6001};memo={用户取消};result={}";
	}

	/** A card (other characters dropped) fills the wallet once, the option screen hands the result on, the wallet shows it. */
	@Test
	public void cardRechargesOnceAndTheWalletShowsIt() throws Exception {
		Activity option = open(RechargeOptionActivity.class, null);
		option.findViewById(R.id.recharge_option_layout1).performClick();
		Intent toCard = shadowOf(option).getNextStartedActivityForResult().intent;
		Activity card = open(RechargeCardActivity.class, toCard);
		((EditText) card.findViewById(R.id.recharge_number_et)).setText("TBCARD-3000-01");
		assertEquals("TBCARD300001", ((EditText) card.findViewById(R.id.recharge_number_et)).getText().toString());
		card.findViewById(R.id.recharge_card_bt).performClick();
		await("the recharge", () -> card.isFinishing());
		assertEquals(1001, shadowOf(card).getResultCode());
		shadowOf(option).receiveResult(toCard, 1001, new Intent());
		assertTrue(option.isFinishing());
		assertEquals(80, SignUpSteps.profile(token).getInt("gold"));

		Activity again = open(RechargeCardActivity.class, null);
		((EditText) again.findViewById(R.id.recharge_number_et)).setText("TBCARD300001");
		again.findViewById(R.id.recharge_card_bt).performClick();
		await("the refusal", () -> toasted("这张充值卡已经用过了"));

		Activity wallet = open(AudioWalletActivity.class, null);
		see(wallet, "80");
		see(wallet, "充值卡充值30元");
		// Help dials the number its dialog shows.
		wallet.findViewById(R.id.audio_help_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertEquals("tel:4005550100", shadowOf(wallet).getNextStartedActivity().getDataString());
	}

	/** A cancelled Alipay payment is reported failed; one the payment service paid fills the wallet when its status is asked. */
	@Test
	public void onlineRechargeCancelledThenPaid() throws Exception {
		Activity pay = payScreen(PayType.WALLET);
		see(pay, "30元");
		TeacherAskTest.click(pay.getWindow().getDecorView(), "30元");
		pay.findViewById(R.id.pay_balance_ly).performClick();
		pay.findViewById(R.id.pay_button).performClick();
		await("the failure report", () -> orderStatus("O1001").contains("failed"));
		assertEquals(50, SignUpSteps.profile(token).getInt("gold"));

		com.alipay.sdk.app.k.answer = "resultStatus={9000};memo={};result={}";
		Activity paid = payScreen(PayType.WALLET);
		see(paid, "30元");
		TeacherAskTest.click(paid.getWindow().getDecorView(), "30元");
		paid.findViewById(R.id.pay_balance_ly).performClick();
		paid.findViewById(R.id.pay_button).performClick();
		await("the paid order", () -> paid.isFinishing());
		Intent result = shadowOf(paid).getResultIntent();
		assertEquals(20000, shadowOf(paid).getResultCode());
		http("/__paid", "orderno=" + result.getStringExtra("order"));

		// A screen that started the recharge asks for the order's status, as LoginUtil has it.
		Activity books = open(TeacherExerciseBookActivity.class, new Intent().putExtra("teacher_id", "t501"));
		Intent recharge = new Intent(books, RechargeOptionActivity.class);
		books.startActivityForResult(recharge, 1);
		shadowOf(books).receiveResult(recharge, 20000, result);
		await("the balance", () -> gold() == 80);
	}

	/** A member card buys a month, which the member screen shows with its history; a used card is refused. */
	@Test
	public void memberCardBuysAMonth() throws Exception {
		Activity card = open(RechargeCardPayActivity.class, new Intent().putExtra("chargeCateId", "m30"));
		((EditText) card.findViewById(R.id.recharge_card_pay_number_et)).setText("TBVIPCARD0001");
		card.findViewById(R.id.recharge_card_pay).performClick();
		await("the membership", () -> card.isFinishing());
		assertEquals("2", SignUpSteps.profile(token).optString("vip_type"));
		assertEquals(1, http("/payment/api/memberChargeCard", "chargeCateId=m30&cardpass=TBVIPCARD0001&token=" + token).getInt("status"));

		Activity member = payScreen(PayType.XXB_MEMBER);
		see(member, "续费");
		see(member, "13800000001");
		member.findViewById(R.id.xxb_action_button).performClick();
		await("the categories", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& QuestionPhotoTest.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "季卡（90天）") != null
				|| shadowOf(app).getLatestPopupWindow() != null);
	}

	/** The VIP amount refuses a leading zero; an order paid nowhere leaves the VIP log empty. */
	@Test
	public void vipRechargeAndItsLog() throws Exception {
		Activity vip = payScreen(PayType.VIP);
		EditText amount = vip.findViewById(R.id.vip_amount_edit);
		amount.setText("0");
		assertEquals("", amount.getText().toString());
		vip.findViewById(R.id.vip_amount_3000).performClick();
		((EditText) vip.findViewById(R.id.vip_name_edit)).setText("小明妈妈");
		((EditText) vip.findViewById(R.id.vip_mobile_edit)).setText("13800000001");
		vip.findViewById(R.id.vip_pay_button).performClick();
		await("the cancelled order", () -> orderStatus("O1001").contains("failed"));
		see(open(VipLogActivity.class, null), "暂时没有会员记录");
	}

	/** The mall page gets the user's data from the plugin. */
	@Test
	public void mallPageGetsTheUsersData() throws Exception {
		Activity store = open(StoreActivity.class, null);
		CordovaWebView page = (CordovaWebView) store.findViewById(R.id.webview);
		assertEquals("file:///android_asset/www/mall/mall.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(app.getAssets().list("www/mall").length == 1);
		AnswerPageTest.cordovaCall(page, "getUserData", "c1", "[]");
		await("the user data", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("13800000001"));
	}

	/** WeChat's pay answer with no order of this app is the code's busy path. */
	@Test
	public void wechatPayAnswerWithoutAnOrder() throws Exception {
		Intent resp = new Intent().putExtra("wx_resp_type", 5).putExtra("wx_resp_errcode", -2);
		Activity entry = open(WXPayEntryActivity.class, resp);
		assertTrue(toasted("服务器繁忙，请稍后再试"));
		assertTrue(entry.isFinishing());
	}

	// ---- helpers

	/** What the backend keeps of an order. */
	private static String orderStatus(String orderNo) {
		try {
			return http("/payment/api/orderStatus", "orderno=" + orderNo).optString("msg");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private int gold() {
		try {
			return SignUpSteps.profile(token).getInt("gold");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The pay screen of a type, as PayLauncher starts it. */
	private Activity payScreen(PayType type) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		PayLauncher.startPay(from, null, R.string.pay_audio_member, type);
		return open(BasePayActivity.class, shadowOf(from).getNextStartedActivityForResult().intent);
	}

}
