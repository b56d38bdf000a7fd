package com.calsazo.tutor;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds EnterActivity's banner pages (a title over a subtitle) and their page dots.
 */
final class BannerViewHelper {
	final EnterActivity activity;
	final String[] titles;
	final String[] subtitles;
	private int count;

	BannerViewHelper(EnterActivity activity, String[] titles, String[] subtitles) {
		this.activity = activity;
		this.titles = titles;
		this.subtitles = subtitles;
	}

	final void setCount(int count) {
		this.count = count;
	}

	/** The page of banner i; a missing subtitle leaves its line empty. */
	final View getPageView(int i) {
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		TextView title = new TextView(activity);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setText(i < titles.length && titles[i] != null ? titles[i] : "");
		page.addView(title);
		TextView subtitle = new TextView(activity);
		subtitle.setTextSize(14);
		subtitle.setTextColor(Color.WHITE);
		subtitle.setText(subtitles != null && i < subtitles.length && subtitles[i] != null ? subtitles[i] : "");
		page.addView(subtitle);
		return page;
	}

	/** The dot of page i: white while its page shows (selected), grey otherwise. */
	final ImageView getIndicator(int i) {
		ImageView dot = new ImageView(activity);
		int size = dp(8);
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.OVAL);
		shape.setSize(size, size);
		shape.setColor(i == 0 ? Color.WHITE : Color.GRAY);
		dot.setImageDrawable(shape);
		dot.setSelected(i == 0);
		return dot;
	}

	/** The dot with room around it, ready for the indicator row. */
	final View wrapIndicator(ImageView indicator) {
		LinearLayout frame = new LinearLayout(activity);
		int margin = dp(4);
		frame.setPadding(margin, margin, margin, margin);
		frame.addView(indicator);
		return frame;
	}


	private int dp(int value) {
		return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
	}
}
