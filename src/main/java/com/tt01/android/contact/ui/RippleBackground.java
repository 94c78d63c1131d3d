/*
 * Draws three white rings that grow from the view's centre and fade, behind the children of this
 * RelativeLayout. startRippleAnimation drives one shared progress value from 0 to 1 every 3
 * seconds, without end, and each step triggers a redraw. onDraw offsets each ring by a third of
 * the cycle, so until the animation starts all three sit at radius 0.
 */
package com.tt01.android.contact.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 涟漪背景：从中心扩散并渐隐的圆，循环播放
 *
 */
public class RippleBackground extends RelativeLayout {
	private static final int RIPPLE_COUNT = 3;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float progress;

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw by default; without this line no ring would ever be drawn.
		setWillNotDraw(false);
		paint.setColor(Color.WHITE);
	}

	public void startRippleAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(3000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Stored for onDraw; invalidate then schedules the redraw that uses it.
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rings reach half the larger side, so on a wide view they pass the top and bottom edges.
		float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			// Offsets each ring by i/3 and wraps at 1; at progress 0.5 the fractions are 0.5,
			// 0.833 and 0.167.
			float fraction = (progress + (float) i / RIPPLE_COUNT) % 1f;
			// Alpha falls as the ring grows: fraction 0.5 gives 127, and a ring at the edge is
			// almost invisible.
			paint.setAlpha((int) (255 * (1 - fraction)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
		}
	}
}
