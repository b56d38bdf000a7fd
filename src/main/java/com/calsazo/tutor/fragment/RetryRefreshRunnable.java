package com.calsazo.tutor.fragment;

/**
 * Posted by SubjectBookRefreshListener.onPullDownToRefresh 100 ms after an offline attempt.
 */
final class RetryRefreshRunnable implements Runnable {

	final SubjectBookRefreshListener owner;

	RetryRefreshRunnable(SubjectBookRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.listView.onRefreshComplete();
	}

}
