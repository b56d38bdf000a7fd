/*
 * Loads wallet records off the UI thread for AudioWalletRecordFragment, then refreshes its adapter
 * and ends the pull-to-refresh on the UI thread. The first parameter chooses between loading the
 * next page and loading a detail.
 */
package com.calsazo.tutor;

import android.os.AsyncTask;

final class AudioWalletLoadTask extends AsyncTask<String, Void, String[]> {
    final AudioWalletRecordFragment fragment;

    private AudioWalletLoadTask(AudioWalletRecordFragment fragment) {
        this.fragment = fragment;
    }

    AudioWalletLoadTask(AudioWalletRecordFragment fragment, byte dummy) {
        this(fragment);
    }

    @Override
    protected final String[] doInBackground(String... params) {
        if ( params[0] == "1" ) {
            // pages hold 10 records each
            int page = ( fragment.loadedCount -1 ) /10 + 2;
            // With 0 records loaded, the formula gives (-1)/10 + 2 = 2, because Java division
            // truncates toward zero, so page 1 is forced here. Example: with 25 loaded, 24/10 + 2
            // = 4.
            if(fragment.loadedCount==0){
                page=1;
            }
            fragment.loadPage(true, page);
        } else {
            // params[1] and params[2] must be numeric strings, or valueOf throws
            // NumberFormatException.
            fragment.loadDetail(true, Long.valueOf(params[1]), Integer.valueOf(params[2]));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String[] result) {
        // Runs on the UI thread after doInBackground returns, so the list views are touched only
        // there.
        fragment.walletAdapter.notifyDataSetChanged();
        fragment.pullListView.onRefreshComplete();
        super.onPostExecute(result);
    }
}
