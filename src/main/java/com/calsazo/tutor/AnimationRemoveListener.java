package com.calsazo.tutor;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Keeps the image and its parent layout so the image can be detached afterwards. onAnimationStart is left
 * empty.
 */
final class AnimationRemoveListener extends AnimatorListenerAdapter {
    final CircleDetailActivity activity;

    public AnimationRemoveListener(CircleDetailActivity activity, ImageView imageView, RelativeLayout rl) {
        this.activity = activity;
        this.imageView = imageView;
        relativeLayout = rl;
    }

    private ImageView imageView;
    private RelativeLayout relativeLayout;

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    // removes the floating praise image once its animation has ended
    @Override
    public final void onAnimationEnd(Animator animation) {
        Log.e("zt", "onAnimationEnd");
        relativeLayout.removeView(imageView);
    }

}
