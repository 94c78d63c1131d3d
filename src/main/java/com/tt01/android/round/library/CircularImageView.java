/*
 * ImageView that, once given a list of bitmaps, splits the view's bounding oval into equal pie
 * sectors, each filled with one bitmap stretched to the whole view. With a null or empty list it
 * draws as a plain ImageView. setImageBitmaps keeps a reference to the caller's list and asks for
 * a redraw.
 */
package com.tt01.android.round.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

/**
 * 圆形图片：给定的图片各占圆的一份扇形
 *
 */
public class CircularImageView extends ImageView {
	private List<Bitmap> bitmaps;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmaps == null || bitmaps.isEmpty()) {
			super.onDraw(canvas);
			return;
		}
		RectF circle = new RectF(0, 0, getWidth(), getHeight());
		// Equal share of the circle: two bitmaps give 180 degrees each, with sector 0 starting at
		// 0 and sector 1 at 180.
		float sweep = 360f / bitmaps.size();
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = bitmaps.get(i);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			// Scales each axis on its own, so the bitmap covers the view with its aspect ratio
			// ignored; CLAMP would repeat edge pixels only if it fell short.
			matrix.setScale(circle.width() / bitmap.getWidth(), circle.height() / bitmap.getHeight());
			shader.setLocalMatrix(matrix);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(shader);
			// useCenter true closes each arc through the centre, so every sector is a filled
			// wedge.
			canvas.drawArc(circle, i * sweep, sweep, true, paint);
		}
	}
}
