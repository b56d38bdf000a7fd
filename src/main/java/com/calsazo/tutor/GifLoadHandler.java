/*
 * Turns the downloaded bytes into a Movie and passes it, or null, to showMovie. Both paths are
 * skipped once the activity is finishing.
 */
package com.calsazo.tutor;

import android.graphics.Movie;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Download of ShowGifActivity's GIF: the bytes are decoded and shown; a failure shows the
 * failure text.
 */
final class GifLoadHandler extends AsyncHttpResponseHandler {
	final ShowGifActivity activity;

	GifLoadHandler(ShowGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (activity.isFinishing()) {
			return;
		}
		// A null body, or bytes Movie cannot decode, yield null. showMovie then receives the same
		// value it gets from a failed download.
		Movie movie = responseBody == null ? null : Movie.decodeByteArray(responseBody, 0, responseBody.length);
		activity.showMovie(movie);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (!activity.isFinishing()) {
			activity.showMovie(null);
		}
	}
}
