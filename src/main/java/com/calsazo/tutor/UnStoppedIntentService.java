package com.calsazo.tutor;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

/**
 * An intent service that keeps running between intents: each intent is handled in turn on one
 * worker thread (ServiceHandler), and the service stops only after an intent with the action
 * "com.calsazo.tutor.UnStoppedIntentService.action.stop".
 */
public abstract class UnStoppedIntentService extends Service {

	private final String name;
	private HandlerThread thread;
	private ServiceHandler handler;

	public UnStoppedIntentService(String name) {
		this.name = name;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new HandlerThread("UnStoppedIntentService[" + name + "]");
		thread.start();
		handler = new ServiceHandler(this, thread.getLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Message msg = handler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent;
		handler.sendMessage(msg);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		thread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Runs on the worker thread, one intent at a time. */
	protected abstract void onHandleIntent(Intent intent);
}
