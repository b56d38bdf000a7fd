/*
 * Draws the 27 index letters in equal rows down the view's height, inside the padding, and maps a
 * finger's height to one of them. Touches set selected, which onDraw reads to colour and embolden
 * that letter. A newly reached letter also goes to the listener and the hint view, while lifting
 * or cancelling clears selected and hides the hint. The letters match the set
 * ContactsAdapter.letterOf yields and the order PinyinComparator sorts in: "A" to "Z", then "#".
 */
package com.calsazo.tutor.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index down the side of a list: "A" to "Z" and "#". Touching or sliding over it tells the
 * listener each letter reached, marks the letter and shows it large in the hint view until the
 * finger is lifted.
 */
public class SideBar extends View {

	/**
	 * Drawing and touch handling both use this array, so the row of each letter is its index times
	 * the padded height divided by 27.
	 */
	static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private static final int COLOR_NORMAL = Color.parseColor("#666666");
	private static final int COLOR_SELECTED = Color.parseColor("#0091ff");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SectionSelectListener listener;
	private TextView hintView;
	/**
	 * Index into LETTERS of the letter under the finger, or -1 while nothing is touched.
	 */
	private int selected = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** The view that shows the touched letter large; hidden while nothing is touched. */
	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

	public void setOnTouchingLetterChangedListener(SectionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cell = (float) height / LETTERS.length;
		// Example: a padded height of 540 px gives 20 px cells, so the text is 16 px unless 12 sp
		// comes out smaller on this screen.
		paint.setTextSize(Math.min(cell * 0.8f, getResources().getDisplayMetrics().scaledDensity * 12));
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
			paint.setFakeBoldText(i == selected);
			// The ascent is negative, so subtracting half of descent plus ascent lowers the
			// baseline until the glyph sits centred in its cell.
			float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: with no top padding, y = 100 on a 540 px height gives 100 / 540 * 27 = 5, the
		// letter "F". A zero or negative height gives -1, so no letter is chosen.
		int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				selected = -1;
				if (hintView != null) {
					hintView.setVisibility(View.INVISIBLE);
				}
				invalidate();
				return true;
			default:
				// The comparison with selected makes the listener hear each letter once while the
				// finger stays in its row, instead of on every move event.
				if (index >= 0 && index < LETTERS.length && index != selected) {
					selected = index;
					if (listener != null) {
						listener.onSectionSelected(LETTERS[index]);
					}
					if (hintView != null) {
						hintView.setText(LETTERS[index]);
						hintView.setVisibility(View.VISIBLE);
					}
					invalidate();
				}
				// Returning true for every action keeps the move and up events of the gesture
				// coming to this view.
				return true;
		}
	}
}
