package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.account.store.AccountUtils;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.model.PushServerModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.xmpp.XmppSettings;
import com.calsazo.util.ViewUtils;

/**
 * The signed-in session: checks it when the home screen starts or comes back, refreshes the
 * profile, loads the push server the account uses, and signs out locally when the server has ended
 * the session (then opens the login screen).
 */
public final class AccountManager {
    private static final AccountManager instance = new AccountManager();

    /**
     * The home screen, given by init; the requests that may show a toast need an activity.
     */
    private static Context homeContext;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public static void init(Context home) {
        homeContext = home;
    }

    /**
     * On launch: for a signed-in user checks the session and reloads the profile.
     */
    public static void checkOnLaunch(Context home) {
        checkOnResume(home, true);
    }

    /**
     * When the home screen comes back: checks the session of a signed-in user; with refreshInfo
     * also reloads the profile.
     */
    public static void checkOnResume(Context context, boolean refreshInfo) {
        if (!UserPrefs.isLoggedIn(context) || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        checkSession(context);
        if (refreshInfo) {
            fetchUserInfo(context);
        }
    }

    private static void checkSession(Context context) {
        UserApi api = new UserApi(context);
        api.setListener(new EmptyApiListener());
        api.checkLogin();
    }

    /**
     * Asks the server whether the session still holds; the answer updates the logged-in flag.
     */
    public static void refreshSession() {
        Context context = homeContext;
        if (context != null && UserPrefs.isLoggedIn(context) && NetworkUtils.isNetworkAvailable(context)) {
            checkSession(context);
        }
    }

    /**
     * After a push that something changed (an upload's answers are ready, a new explanation): reloads
     * the profile (gold, member state …) and polls the questions, so an upload still waiting for its
     * answers gets them (and Home its notice).
     */
    public static void refresh() {
        if (homeContext != null) {
            fetchUserInfo(homeContext);
            new QuestionApi(homeContext).loadQuestionList(true, null);
        }
    }

    public static void fetchUserInfo(Context context) {
        UserPrefs.fetchPersonalInfo(context);
    }

    /**
     * Loads the push server this account uses and keeps it for the push connection.
     */
    public static void fetchUserSettings(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        UserApi api = new UserApi(context);
        api.setListener(new ApiListener() {
            @Override
            public void onSuccess(Object reply) {
                PushServerModel model = UserApi.fromJsonOrNull(String.valueOf(reply), PushServerModel.class);
                if (model != null && model.result != null && model.result.serverHost != null) {
                    XmppSettings.getInstance(appContext);
                    XmppSettings.setPushServerHost(model.result.serverHost);
                    XmppSettings.setPushServerPort(model.result.serverPort);
                    XmppSettings.setPushServerService(model.result.serviceName);
                }
            }

            @Override
            public void onFailure(Object error) {
            }
        });
        api.fetchPushServer();
    }

    /**
     * The server ended the session (signed in elsewhere or expired): forgets the user's local data
     * and account, and opens the login screen.
     */
    public static void logout(Context context) {
        UserPrefs.setLoggedIn(context, false);
        UserPrefs.setUserId(context, "0");
        UserPrefs.clearUserInfo(context);
        ProblemDao.deleteAll(context);
        AccountUtils.logout(context);
        ViewUtils.startLogin(context);
    }
}
