package com.calsazo.tutor.fragment;

/**
 * Posted by SubjectBookRefreshListener.onPullUpToRefresh 100 ms after an offline attempt.
 */
final class RetryLoadRunnable implements Runnable {

	final SubjectBookRefreshListener owner;

	RetryLoadRunnable(SubjectBookRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.listView.onRefreshComplete();
	}

}
