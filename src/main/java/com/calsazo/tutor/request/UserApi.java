/*
 * Sends the account requests: login, logout, captcha, registration, passwords, profile, device
 * binding, location, reports, feedback and upload. Each one builds RequestParams, picks a response
 * handler bound to this instance and posts through AsyncHttpHelper. Most methods check
 * NetworkUtils first and show the inherited loading toast when offline, and many wrap the handler
 * in an XXBHttpResponseHandler with the context. Replies reach callers through the listener and
 * context inherited from BaseApi. The static helpers pull cookies and captcha codes out of
 * response headers, and the saved session cookie is added again before the requests that need it.
 */
package com.calsazo.tutor.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.DeviceUtil;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 用户相关API网络请求
 */
public final class UserApi extends BaseApi {

	/**
	 * Because it is static, a single counter is shared by every UserApi; getPendingCount reads it.
	 */
	static int pendingCount = 0;

    /** Reads the verify_code_token value from the response's set-cookie headers, or "" if absent. */
    static String getVerifyCodeToken(Header[] headers) {
        // Header names are matched here without regard to case, and each set-cookie value is split
        // on ';' into its segments.
        for (int i = 0; i < headers.length; i++) {
            String name = headers[i].getName();
            if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase("set-cookie")) {
                String[] parts = headers[i].getValue().split(";");
                for (int j = 0; j < parts.length; j++) {
                    String part = parts[j];
                    // skip the "verify_code_token=" prefix
                    if (!TextUtils.isEmpty(part) && part.contains("verify_code_token") && part.length() > 18) {
                        // Example: the segment "verify_code_token=abc" has 21 chars, so it passes
                        // the length check and substring(18) returns "abc"; a bare
                        // "verify_code_token=" of exactly 18 chars is skipped.
                        return part.substring(18);
                    }
                }
            }
        }
        // Also reached when no set-cookie header exists, so callers get "" rather than null.
        return "";
    }

    /** Stores the calsazo_club session cookie from the response's set-cookie headers. */
    static void saveLoginCookie(UserApi api, Header[] headers) {
        // Unlike getVerifyCodeToken, the name must be exactly "set-cookie" or "Set-Cookie"; other
        // spellings are ignored.
        for (int i = 0; i < headers.length; i++) {
            String name = headers[i].getName();
            if ("set-cookie".equals(name) || "Set-Cookie".equals(name)) {
                String[] parts = headers[i].getValue().split(";");
                for (int j = 0; j < parts.length; j++) {
                    String part = parts[j];
                    if (part.contains("calsazo_club")) {
                        if (api.context != null) {
                            // The same segment is registered for both flag values of
                            // addCookieHeader and then persisted, so checkInvitedCodeUsable,
                            // bindDevice and uploadFile, which reload it from UserPrefs, send it
                            // too.
                            AsyncHttpHelper.addCookieHeader(false, part);
                            AsyncHttpHelper.addCookieHeader(true, part);
                            UserPrefs.saveCookie(api.context, part);
                        }
                        // Only the first matching segment in each header is used, even when the
                        // context is null; later set-cookie headers are still scanned and can save
                        // their own match.
                        break;
                    }
                }
            }
        }
    }

    /** Reads the captcha's ciphered_code response header, or "" if absent. */
    static String extractCipheredCode(Header[] headers) {
        // A null headers array yields ""; the first header named ciphered_code, in any case, wins.
        for (int i = 0; headers != null && i < headers.length; i++) {
            if ("ciphered_code".equalsIgnoreCase(headers[i].getName())) {
                return headers[i].getValue();
            }
        }
        return "";
    }

    /**
     * A listener that reads a reply as its parts: status 0 gives onSuccess(HTTP 200, status, msg,
     * result object), any other status or a failed request gives onFailed with the message.
     */
    public static abstract class OnResponseListener implements ApiListener {
        /**
         * Receives the thrown exception when there is one, else null, together with the message
         * text; a non-zero status also arrives here.
         */
        public abstract void onFailed(Throwable t, String strMsg);

        /**
         * When this is called from onSuccess(Object), statusCode is always 200 whatever the real
         * HTTP code was, and code is the reply's status, which is 0 on that path.
         */
        public abstract void onSuccess(int statusCode, int code, String message, JSONObject result);

        @Override
        public final void onSuccess(Object reply) {
            JSONObject json = null;
            try {
                // The reply is converted by type: a JSONObject is used as is, a String is parsed,
                // and any other object is serialised with Gson and parsed back, so its fields
                // become keys.
                if (reply instanceof JSONObject) {
                    json = (JSONObject) reply;
                } else if (reply instanceof String) {
                    json = new JSONObject((String) reply);
                } else if (reply != null) {
                    json = new JSONObject(new Gson().toJson(reply));
                }
            } catch (JSONException e) {
                // A parse error goes to onFailed with the reply's text; for example, the String
                // "oops" gives onFailed(e, "oops").
                onFailed(e, String.valueOf(reply));
                return;
            }
            // Only a null reply leaves json null.
            if (json == null) {
                onFailed(null, "");
                return;
            }
            // A missing status reads as -1 and so counts as a failure, and a missing msg reads as
            // "". The result passed on is null when it is absent or is not an object.
            int code = json.optInt("status", -1);
            String message = json.optString("msg");
            if (code == 0) {
                onSuccess(200, code, message, json.optJSONObject("result"));
            } else {
                onFailed(null, message);
            }
        }

        @Override
        public final void onFailure(Object error) {
            // A Throwable is passed along with its toString text, any other error is passed as
            // message text with a null Throwable, and null gives (null, "").
            onFailed(error instanceof Throwable ? (Throwable) error : null, error == null ? "" : String.valueOf(error));
        }
    }

    /**
     * Maps JSON to any class with Gson. Every exception, such as malformed JSON or a type
     * mismatch, is printed and turned into null, so callers must check for null, as
     * IsLoginResponseHandler does.
     */
    static <T> T fromJsonOrNull(String json, Class<T> classOfT) {
        T t = null;
		try {
            Gson gson = new Gson();
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return t;
	}

    public static int getPendingCount() {
        return pendingCount;
    }

    /**
     * The context goes to BaseApi; the handlers reach it and the listener through this instance.
     */
    public UserApi(Context c) {
        super(c);
    }

	public final void login(String mobile, String password, String verifyCode) {
		// The dialog is shown first and dismissed on each path that sends nothing; on the sending
		// path LoginResponseHandler dismisses it when the reply arrives.
		final LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		RequestParams params = new RequestParams();

		AsyncHttpResponseHandler handler = new LoginResponseHandler(this, loadingDialog);
		XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		// verifyCode is the second input to the encryption; a null result means nothing is sent
		// and the listener is not called.
		String base64key = LoginUtil.encryptPassword(password, verifyCode);
		if (base64key != null) {
			params.put("mobile", mobile);
			params.put("password", base64key);

			if (NetworkUtils.isNetworkAvailable(context)) {
				AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/login_v2_0", params,
                        responseHandler);
			} else {
				LoadingDialog.dismissSafely(loadingDialog);
				showLoadingToast();
			}
		} else {
			LoadingDialog.dismissSafely(loadingDialog);
		}
	}

	public final void logout(String Token) {
		final LoadingDialog loadingDialog = new LoadingDialog(context, "请稍候...");
		loadingDialog.show();
        RequestParams params = new RequestParams();

        AsyncHttpResponseHandler handler = new LogoutResponseHandler(this, loadingDialog);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		params.put("token", Token);

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/logout", params, responseHandler);
		} else {
			// When offline, the toast is shown and the dialog closed, and no listener callback is
			// made.
			showLoadingToast();
			LoadingDialog.dismissSafely(loadingDialog);
		}
	}

	public final void fetchVerifyCodeImage() {
		// There is no network check and no XXBHttpResponseHandler wrapper here, so
		// VerifyCodeImageHandler receives the raw reply.
		AsyncHttpResponseHandler handler = new VerifyCodeImageHandler(this);
		AsyncHttpHelper.getWithoutParams("https://teacher.learnhub.example/smssec/verifyCodeService/genVerifyCodeImage", handler);
	}

	public final void verifyImageCode(String cipherCode, String verifyCode, int buzType, String phone) {

		RequestParams params = new RequestParams();

		// cipherCode is sent together with the code the user typed; ignoreCase and expireTime are
		// fixed values sent with every check.
		params.put("cipherCode", cipherCode);
		params.put("code", verifyCode);
		params.put("ignoreCase", Boolean.valueOf(true));
		params.put("expireTime", "60000");
		params.put("buz_type", buzType);
		params.put("mobile_number", phone);

		// This handler is posted unwrapped, unlike most handlers in this class.
		AsyncHttpResponseHandler handler = new VerifyCodeCheckHandler(this);

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/verifycode_image",
					params, handler);
		} else {
			showLoadingToast();
		}
	}

	public final void fetchPersonalInfo() {
		RequestParams params = new RequestParams();
        AsyncHttpResponseHandler handler = new UserInfoHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		params.put("version", "v2.0.0");
		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/getPerInfo", params, responseHandler);
		} else {
			// When offline only the toast appears, and the listener hears nothing; the other
			// toast-only branches behave the same way.
			showLoadingToast();
		}
	}
	
	/** 验证邀请码是否可用  */  
	public final void checkInvitedCode(final String code) {
		RequestParams params = new RequestParams();
		AsyncHttpResponseHandler handler = new DeferredResponseHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		params.put("code", code);
		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/invited_code", params, responseHandler);
		} else {
			showLoadingToast();
		}
	}
	
	public final void checkInvitedCodeUsable() {
		AsyncHttpResponseHandler handler = new CodeUseHandler(this);
		String cookie = UserPrefs.getCookie(context);
        RequestParams params = new RequestParams();

        // There is no network check; the cookie stored by saveLoginCookie is attached to the
        // client before posting.
        AsyncHttpHelper.addCookieHeader(false, cookie);
		AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/canUseInvitedcode", params,
				handler);
	}

	public final void checkLogin() {
        AsyncHttpResponseHandler handler = new IsLoginResponseHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
		RequestParams params = new RequestParams();

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/islogin", params, responseHandler);
		} else {
			showLoadingToast();
			// When offline the listener is called directly with null, so a listener must be set
			// before calling. An OnResponseListener turns this into onFailed(null, "").
			listener.onFailure(null);
		}
	}

	public final void getUserByMobile(String mobile) {
        RequestParams params = new RequestParams();
        AsyncHttpResponseHandler handler = new UserByMobileHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

        params.put("mobile", mobile);
		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/getUserByMobile_v2_0", params,
                    responseHandler);
		} else {
			showLoadingToast();
		}
	}

	public final void getSaltByMobile(String mobile, String type) {
		RequestParams params = new RequestParams();

		params.put("mobile", mobile);
		params.put("type", type);
		params.put("version", "v2.0.0");
        AsyncHttpResponseHandler handler = new SaltHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/getSaltcodeByMobile", params,
                    responseHandler);
		} else {
			showLoadingToast();
		}
	}

	public final void bindDevice(String devId) {
		// A null or empty id is only logged, and no request or callback follows.
		if (TextUtils.isEmpty(devId)) {
			Log.d("empty", String.valueOf(devId));
		} else {
			RequestParams params = new RequestParams();
			boolean isNew = UserPrefs.isNewUser(context);
			params.put("dev_id", devId);
			// The new-user flag from UserPrefs is sent as "1" or "0".
			params.put("isnew", isNew ? "1" : "0");
			String cookie = UserPrefs.getCookie(context);
			AsyncHttpResponseHandler handler = new DeviceBindHandler(this);

			// The stored session cookie is attached first; this method has no network check.
			AsyncHttpHelper.addCookieHeader(false, cookie);
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/device/bind", params, handler);
		}
	}

    public final void bindCurrentDevice(Context c) {
        // A separate UserApi is created for c, so its listener, a DeviceBindCallback holding this
        // instance, c and the id, does not replace this instance's listener.
        UserApi authApi = new UserApi(c);
        // The id read from UserPrefs is formatted by DeviceUtil and then both sent and given to
        // the callback.
        final String dev_id = DeviceUtil.formatDeviceId(UserPrefs.getDeviceId(c));
        authApi.setListener(new DeviceBindCallback(this, c, dev_id));
        authApi.bindDevice(dev_id);
    }

	public final void register(String mobile, String password, String verifyCode, String captchaCode) {
		final LoadingDialog loadingDialog = new LoadingDialog(context,"请稍候...");
		loadingDialog.show();
		RequestParams params = new RequestParams();
		// Here the captcha code, not verifyCode, is the second encryption input, and verifyCode is
		// sent as verify_code.
		String base64key = LoginUtil.encryptPassword(password, captchaCode);
		params.put("mobile", mobile);
		params.put("password", base64key);
		params.put("verify_code", verifyCode);
		params.put("new_user", "1");

        AsyncHttpResponseHandler handler = new RegisterResponseHandler(this, loadingDialog);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/register_v2_0", params,
                    responseHandler);
		} else {
			showLoadingToast();
			LoadingDialog.dismissSafely(loadingDialog);
		}
	}

	public final void resetPassword(String mobile, String password, String verifyCode, String salt) {
		final LoadingDialog loadingDialog = new LoadingDialog(context, "请稍候...");
		loadingDialog.show();
		RequestParams params = new RequestParams();
		// The password is encrypted with the given salt, and buz_type is sent as the fixed value
		// "3".
		String base64Key = LoginUtil.encryptPassword(password, salt);

		params.put("mobile", mobile);
		params.put("password", base64Key);
		params.put("verify_code", verifyCode);
		params.put("buz_type", "3");
		AsyncHttpResponseHandler handler = new ResetPasswordHandler(this, loadingDialog);

        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/setpassword_v2.0", params,
                    responseHandler);
		} else {
			showLoadingToast();
			LoadingDialog.dismissSafely(loadingDialog);
		}
	}

	@SuppressLint("DefaultLocale")
	public final void changePassword(String oldPassword, String password, String salt) {
		RequestParams params = new RequestParams();
        AsyncHttpResponseHandler handler = new ChangePasswordHandler(this);
		XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		// Both passwords use the same salt. If either encryption returns null, the method returns
		// without sending, showing a toast or calling the listener.
		String b64OldKey = LoginUtil.encryptPassword(oldPassword, salt);
		String b64Key = LoginUtil.encryptPassword(password, salt);

		if (b64OldKey != null && b64Key != null) {
			// The old and new keys are lowercased before they are sent.
			params.put("oldPassword", b64OldKey.toLowerCase());
			params.put("password", b64Key.toLowerCase());
			params.put("confirmPassword", b64Key);

			if (NetworkUtils.isNetworkAvailable(context)) {
				AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/updatepassword_v2_0", params,
						responseHandler);
			} else {
				showLoadingToast();
			}
		}
	}

	public final void submitFeedback(String content, String contact) {
		RequestParams params = new RequestParams();
		AsyncHttpResponseHandler handler = new FeedbackHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
		// The raw stored device id is sent, not the DeviceUtil-formatted id that bindCurrentDevice
		// uses.
		String dev_id = UserPrefs.getDeviceId(context);

		params.put("dev_id", dev_id);
		params.put("content", content);
		params.put("contact", contact);

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/account/question_v2", params, responseHandler);
		} else {
			showLoadingToast();
		}
	}

	protected final void runOnUi(Runnable r) {
		// The runnable runs on the UI thread only when the context is an Activity; with any other
		// Context it is not run, so a login success is not delivered.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(r);
		}
	}

	/**
	 * Callers supply the whole parameter set, and updateProfileImage is one such caller. The
	 * parameters are logged only on the online path.
	 */
	public final void updatePersonalInfo(RequestParams params) {
        AsyncHttpResponseHandler handler = new UpdateInfoHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
        
		if (NetworkUtils.isNetworkAvailable(context)) {
			Logger.debug("params", params.toString());
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/updatePerInfo_v2_0", params,
					responseHandler);
		} else {
			showLoadingToast();
		}
	}

	/** Makes url the user's profile image. */
	public final void updateProfileImage(String url) {
		RequestParams params = new RequestParams();
		params.put("profile_image_url", url);
		// Uses the same request and UpdateInfoHandler as any other profile update.
		updatePersonalInfo(params);
	}

	public final void updateLocation() {
		RequestParams params = new RequestParams();
		AsyncHttpResponseHandler handler = new LocationHandler(this);

		// Both values stay "" unless the application instance and a location are both available.
		String latitude = "";
		String longitude = "";

		EDUApplication eduApp = EDUApplication.getInstance();

		AMapLocation loc = EDUApplication.getInstance().getLocation();

		if ((eduApp != null) && (loc != null)) {
			// Appending a double to "" gives its decimal text; for example, 31.23 becomes "31.23".
			latitude += loc.getLatitude();
			longitude += loc.getLongitude();
		}

		XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);
		
		params.put("latitude", latitude);
		params.put("longitude", longitude);

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/user/coordinatesUpdate", params,
					responseHandler);
		} else {
			showLoadingToast();
		}
	}
	
	public final void fetchPushServer() {
        RequestParams params = new RequestParams();
		AsyncHttpResponseHandler handler = new StatusResultHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

		if (NetworkUtils.isNetworkAvailable(context)) {
			AsyncHttpHelper.post(context,false,"https://webapi.learnhub.example/api/push/server",params, responseHandler);
		} else {
			showLoadingToast();
		}
	}
	
	public final void fetchReportList(String reportType) {
		AsyncHttpResponseHandler handler = new ReportListHandler(this);
		RequestParams params = new RequestParams();

		params.put("topictype", reportType);
		// There is no network check or XXBHttpResponseHandler wrapper; reportType is sent as
		// topictype.
		AsyncHttpHelper.post(context,false,"https://webapi.learnhub.example/api/report/list",params, handler);
	}

	public final void saveSysConfig(String type, String value) {
        AsyncHttpResponseHandler handler = new StatusCheckHandler(this);
        RequestParams params = new RequestParams();
        params.put("sys_config_type", type);
        params.put("sys_config_value", value);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

        // This skips AsyncHttpHelper.post and the network check. A new AsyncHttpClient on ports 80
        // and 443 posts the params after AsyncHttpHelper.addCommonParams, with a null context.
        new AsyncHttpClient(true, 80, 443).post(null, "https://webapi.learnhub.example/api/user/userSysConfig", AsyncHttpHelper.addCommonParams(params, true), responseHandler);
	}

	public final void reportTopic(String topicId,int reportTypeId, String topicType) {
        RequestParams params = new RequestParams();
        AsyncHttpResponseHandler handler = new ReportModelHandler(this);
        XXBHttpResponseHandler responseHandler = new XXBHttpResponseHandler(context, handler);

        params.put("topictype", topicType);
        params.put("topicid", topicId);
        params.put("reporttype", reportTypeId);
        if (NetworkUtils.isNetworkAvailable(context)) {
            AsyncHttpHelper.post(context,false,"https://webapi.learnhub.example/api/topic/report", params, responseHandler);
        } else {
            showLoadingToast();
        }
	}

	public final void uploadFile(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The bitmap is compressed to JPEG at quality 100 in memory, and the bytes are wrapped in
		// a stream that becomes the multipart field userfile.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		ByteArrayInputStream ins = new ByteArrayInputStream(baos.toByteArray());

		RequestParams params = new RequestParams();
        AsyncHttpResponseHandler handler = new StringResultHandler(this);

		try {
			params.put("userfile", ins);

			params.put("token", UserPrefs.getToken(context));
			params.put("buz", 1);

            String cookie = UserPrefs.getCookie(context);
            // The session cookie is attached before the request, as in bindDevice.
            AsyncHttpHelper.addCookieHeader(false, cookie);
            if (NetworkUtils.isNetworkAvailable(context)) {
                AsyncHttpHelper.post(context, false, "https://webapi.learnhub.example/api/file/uploadupy_v2", params, handler);
            } else {
                // When offline, a toast is shown directly rather than through showLoadingToast,
                // and only when a context exists.
                if (context != null) {
                    ViewUtils.showToast(context, "没有网络了，检查一下吧！");
                }
            }
		} catch (Exception e) {
			// Any exception while building or sending is only logged, and the listener is not
			// called.
			Logger.error("AuthAPI", e + "");
		}
	}

}
