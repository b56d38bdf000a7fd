package com.calsazo.tutor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class MyGifView extends View {
    private long startTime; // 记录gif动画开始时间
    private Movie movie;

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The GIF to play; playback starts over with it. */
    public void setMovie(Movie movie) {
        this.movie = movie;
        startTime = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long curTime = SystemClock.uptimeMillis(); // 获取播放时间
        // The first draw fixes the start time, so frames follow elapsed time rather than draw
        // count.
        if (startTime == 0) {
            startTime = curTime;
        }
        if (movie != null) { // 确保movie不会为空
            int duration = movie.duration();
            // The modulo loops playback: duration 1000 with 2500 ms elapsed shows the frame at 500
            // ms. A single-frame GIF (duration 0) stays on its frame.
            int relTime = duration > 0 ? (int) ((curTime - startTime) % duration) : 0; // 要注意使动画重复播放
            movie.setTime(relTime); // 设置要显示哪一帧画面
            movie.draw(canvas, (float) 0, (float) 0); // 显示之
            // Schedules the next frame, so drawing repeats as long as a movie is set.
            invalidate();
        }
        super.onDraw(canvas);
    }
}
