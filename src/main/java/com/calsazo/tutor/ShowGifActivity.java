package com.calsazo.tutor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Movie;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.widget.MyGifView;

/**
 * Plays a GIF full screen: from the "bitmap_url" extra (zhaopian "0"), or a picked local file
 * under AppConfig.KEY_IMAGE_PATH (zhaopian "1"), where a delete button returns RESULT_OK with
 * result "delete" as ShowImageActivity does.
 */
public class ShowGifActivity extends Activity implements View.OnClickListener {

	MyGifView gifView;
	TextView tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_gif);
		gifView = (MyGifView) findViewById(R.id.show_gif_view);
		tipText = (TextView) findViewById(R.id.show_gif_tip);
		gifView.setOnClickListener(this);
		// Movie is drawn in software only.
		gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		Intent intent = getIntent();
		if ("1".equals(intent.getStringExtra("zhaopian"))) {
			findViewById(R.id.show_gif_buttons).setVisibility(View.VISIBLE);
			findViewById(R.id.show_gif_cancel).setOnClickListener(this);
			findViewById(R.id.show_gif_delete).setOnClickListener(this);
			String path = intent.getStringExtra(AppConfig.KEY_IMAGE_PATH);
			showMovie(TextUtils.isEmpty(path) ? null : Movie.decodeFile(path));
		} else {
			String url = intent.getStringExtra("bitmap_url");
			if (TextUtils.isEmpty(url)) {
				showMovie(null);
			} else {
				AsyncHttpHelper.getWithoutParams(url, new GifLoadHandler(this));
			}
		}
	}

	/** Shows the GIF, or the failure text when there is none. */
	final void showMovie(Movie movie) {
		if (movie == null || movie.width() <= 0) {
			tipText.setText(R.string.sc_gif_failed);
			tipText.setVisibility(View.VISIBLE);
			return;
		}
		tipText.setVisibility(View.GONE);
		gifView.setMovie(movie);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.show_gif_delete) {
			Intent data = new Intent();
			data.putExtra("result", "delete");
			setResult(RESULT_OK, data);
			finish();
		} else {
			finish();
		}
	}
}
