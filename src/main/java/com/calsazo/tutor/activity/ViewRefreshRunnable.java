package com.calsazo.tutor.activity;

final class ViewRefreshRunnable implements Runnable
{
	final RefreshHost host;

	ViewRefreshRunnable(RefreshHost paramRefreshHost)
	{
		this.host = paramRefreshHost;
	}

	/**
	 * Marks the host owner's refresh view as done refreshing.
	 */
	public final void run()
	{
		this.host.owner.listView.onRefreshComplete();
	}
}
