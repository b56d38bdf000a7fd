package com.calsazo.tutor.xmpp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.calsazo.tutor.EDUApplication;

/**
 * Base of the push service: every intent it is started with is handled in turn on one worker
 * thread (ServiceHandler → onHandleIntent), and the service keeps running between them. Components
 * of the push connection hand it commands with startCommand (handled next) or enqueueCommand
 * (handled after those already waiting). A STOP_SERVICE turns automatic reconnecting off until the
 * next START_SERVICE or RESTART_SERVICE.
 */
public abstract class BasePushService extends Service {

	private static final String PREFS = "service";
	private static final String KEY_AUTO_CONNECT = "auto_connect";

	/** The running service, for the static command methods. */
	private static BasePushService instance;

	private final String name;
	private HandlerThread thread;
	private ServiceHandler handler;
	/** Id of the worker thread that runs onHandleIntent. */
	protected long handlerThreadId;

	public BasePushService(String name) {
		this.name = name;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new HandlerThread("PushService[" + name + "]");
		thread.start();
		handlerThreadId = thread.getId();
		handler = new ServiceHandler(this, thread.getLooper());
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if ("com.calsazo.tutor.xmpp.STOP_SERVICE".equals(action)) {
				setAutoConnect(false);
			} else if ("com.calsazo.tutor.xmpp.START_SERVICE".equals(action)
					|| "com.calsazo.tutor.xmpp.RESTART_SERVICE".equals(action)) {
				setAutoConnect(true);
			}
		}
		handler.sendMessage(handler.obtainMessage(0, intent));
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		thread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Runs on the worker thread, one intent at a time. */
	public abstract void onHandleIntent(Intent intent);

	/** Whether the connection should be kept up: on unless the service was told to stop. */
	protected final boolean isAutoConnectEnabled() {
		return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AUTO_CONNECT, true);
	}

	private void setAutoConnect(boolean enabled) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AUTO_CONNECT, enabled).commit();
	}

	/** Handles the command before the intents already waiting. */
	public static void startCommand(Intent intent) {
		BasePushService service = instance;
		if (service != null) {
			service.handler.sendMessageAtFrontOfQueue(service.handler.obtainMessage(0, intent));
		} else {
			startServiceFor(intent);
		}
	}

	/** Handles the command after the intents already waiting. */
	public static void enqueueCommand(Intent intent) {
		BasePushService service = instance;
		if (service != null) {
			service.handler.sendMessage(service.handler.obtainMessage(0, intent));
		} else {
			startServiceFor(intent);
		}
	}

	/** With no running service, the command starts it. */
	private static void startServiceFor(Intent intent) {
		Context context = EDUApplication.getInstance();
		if (context != null) {
			context.startService(intent);
		}
	}
}
