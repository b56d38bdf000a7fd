/*
 * Builds its two children in code: a small label and an EditText, both given the hint read from
 * the XML attributes. The label starts fully transparent and sits at the top of the frame. A
 * FloatLabelWatcher on the edit box is handed this view and reaches the package-private label,
 * animator and flag.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An edit box whose hint (android:hint) moves up into a small label above it once there is text,
 * and goes back when the text is cleared (see FloatLabelWatcher).
 */
public class FloatLabel extends FrameLayout {

	final TextView floatingLabel;
	final ViewAnimator labelAnimator = new SlideAnimator();
	/**
	 * Starts false to match the label's zero alpha.
	 */
	boolean labelShown = false;
	private final EditText editText;

	public FloatLabel(Context context) {
		this(context, null);
	}

	public FloatLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		CharSequence hint = null;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
			hint = a.getText(0);
			a.recycle();
		}
		floatingLabel = new TextView(context);
		floatingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		floatingLabel.setText(hint);
		floatingLabel.setAlpha(0f);
		addView(floatingLabel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		editText = new EditText(context);
		editText.setHint(hint);
		LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 16sp top margin leaves room above the edit box for the label at the top of the
		// frame.
		editParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
		addView(editText, editParams);
		editText.addTextChangedListener(new FloatLabelWatcher(this));
	}

	public EditText getEditText() {
		return editText;
	}
}
