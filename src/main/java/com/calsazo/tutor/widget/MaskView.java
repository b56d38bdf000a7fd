/*
 * Draws two horizontal and two vertical lines in the chat_white color, dividing the view into a
 * three-by-three grid on every draw. Size is read inside onDraw, so the grid follows layout
 * changes.
 */
package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calsazo.tutor.R;

public class MaskView extends View {

    private int viewWidth = 0, viewHeight = 0;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        paint.setColor(getResources().getColor(R.color.chat_white));

        // Integer math, multiplied before dividing: a height of 301 puts the lines at y = 100 and
        // y = 200.
        for (int i = 1; i < 3; i++) {
            // 横向线
            canvas.drawLine(0, viewHeight * i / 3, viewWidth, viewHeight * i / 3, paint);
        }
        for (int i = 1; i < 3; i++) {
            // 竖直线
            canvas.drawLine(viewWidth * i / 3, 0, viewWidth * i / 3, viewHeight, paint);
        }

    }
}
