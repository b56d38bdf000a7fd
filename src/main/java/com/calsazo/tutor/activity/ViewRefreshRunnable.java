/*
 * Calls onRefreshComplete on the host owner's list view, ending its refresh state.
 */
package com.calsazo.tutor.activity;

final class ViewRefreshRunnable implements Runnable
{
	final RefreshHost host;

	ViewRefreshRunnable(RefreshHost host)
	{
		this.host = host;
	}

	public final void run()
	{
		this.host.owner.listView.onRefreshComplete();
	}
}
