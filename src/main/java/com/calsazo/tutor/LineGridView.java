/*
 * Grid view that draws separator lines between its cells and measures to its full content height.
 * onMeasure swaps the height spec for a huge AT_MOST value, so the grid sizes itself to hold every
 * row instead of scrolling internally, as needed inside a scrolling parent. dispatchDraw draws the
 * children first, then strokes right and bottom edges for each cell, using the first child's width
 * to work out the column count and padding an incomplete last row with extra right edges.
 */
package com.calsazo.tutor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

public class LineGridView extends GridView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits MeasureSpec uses for size,
        // since the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        View view = getChildAt(0);
        // nothing to outline while the grid has no laid-out cells
        if (view == null || view.getWidth() == 0) {
            return;
        }
        // Column count from widths, e.g. a 1080-pixel grid with 360-pixel cells gives 3.
        int column = getWidth()/view.getWidth();
        int childCount = getChildCount();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//不填充
        paint.setStrokeWidth(4);  //线的宽度
        paint.setColor(getContext().getResources().getColor(R.color.light_grey));
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // Every column-th cell ends its row and gets only a bottom line, e.g. cells 3, 6 and 9
            // counting from 1 with 3 columns.
            if ((i + 1) % column == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), paint);
            } else if ((i + 1 ) > (childCount - (childCount % column))  ) {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
                        cellView.getBottom(), paint);
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
                        cellView.getBottom(), paint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), paint);
            }
        }

        // Draws right edges for the empty slots of an incomplete last row, stepping one cell width
        // from the last child, e.g. 7 cells in 3 columns give 3 - 1 = 2 lines.
        if (childCount % column != 0) {
            for (int j = 0; j < (column - childCount % column); j++) {
                View lastView = getChildAt(childCount - 1);
                canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(),
                        lastView.getRight() + lastView.getWidth() * j, lastView.getBottom(), paint);
            }
        }
    }

    protected LineGridView() {
        super(null);
    }
}
