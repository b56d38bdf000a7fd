package com.calsazo.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

/**
 * The app-wide list of observers (the base activities, from onCreate to onDestroy). Entries are
 * held weakly, so a listener that was never removed does not keep its activity alive.
 */
public final class ObserverManager {

	private static final List<WeakReference<Observer>> listeners = new ArrayList<WeakReference<Observer>>();

	private ObserverManager() {
	}

	public static synchronized void addListener(Observer observer) {
		for (WeakReference<Observer> ref : listeners) {
			if (ref.get() == observer) {
				return;
			}
		}
		listeners.add(new WeakReference<Observer>(observer));
	}

	public static synchronized void removeListener(Observer observer) {
		Iterator<WeakReference<Observer>> it = listeners.iterator();
		while (it.hasNext()) {
			if (it.next().get() == observer) {
				it.remove();
			}
		}
	}

	/**
	 * Drops the entries whose observer is gone or is an activity that has finished.
	 */
	public static synchronized void flush() {
		Iterator<WeakReference<Observer>> it = listeners.iterator();
		while (it.hasNext()) {
			Observer observer = it.next().get();
			if (observer == null || (observer instanceof Activity && ((Activity) observer).isFinishing())) {
				it.remove();
			}
		}
	}
}
