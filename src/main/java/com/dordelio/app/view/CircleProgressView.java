/*
 * Draws a circular progress indicator: a translucent dark disc, a light grey full ring, and a
 * theme-coloured arc whose sweep is progress divided by maxProgress. A string resource label is
 * drawn in the centre. setProgress and setProgressNotInUiThread store the value and request a
 * redraw; setMaxProgress only stores it.
 */
package com.dordelio.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dordelio.app.R;

public class CircleProgressView extends View {

	/**
	 * Stroke width in pixels. The arc bounds are inset by half of it so the stroke stays inside
	 * the view.
	 */
	private final int strokeWidth = 4;
	private final int ringGap = 1;
	private Paint paint;
	private int progress = 0;
	private int maxProgress = 100;
	private RectF arcBounds = new RectF();

	public CircleProgressView(Context context) {
		super(context);
		paint = new Paint();
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CircleProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		paint = new Paint();
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();

		// Uses the smaller side for both dimensions, so in a non-square view the circle sits in
		// the top-left square.
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;
		}
		paint.setAntiAlias(true);
		// First pass: FILL style with a 360-degree sweep fills the whole disc with translucent
		// black before the ring is stroked on top.
		paint.setColor(Color.parseColor("#59000000"));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawColor(Color.TRANSPARENT);

		// With strokeWidth 4 the inset is 2 px. A 100-px square gives bounds (2,2)-(98,98), so the
		// 4-px stroke reaches exactly to the edges.
		arcBounds.left = strokeWidth / 2;
		arcBounds.top = strokeWidth / 2;
		arcBounds.right = width - strokeWidth / 2;
		arcBounds.bottom = height - strokeWidth / 2;
		canvas.drawArc(arcBounds, -90, 360, false, paint);

		paint.setColor(Color.rgb(233, 233, 233));
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(arcBounds, -90, 360, false, paint);
		paint.setColor(getResources().getColor(R.color.theme));
		// Angles start at -90, which is 12 o'clock, and run clockwise. For example, progress 25 of
		// 100 gives 90 degrees, an arc from 12 to 3 o'clock.
		float sweepAngle = 360.0F * ((float) progress / (float) maxProgress);
		canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

		paint.setStrokeWidth(1);
		String text = getContext().getString(R.string.jump);
		// Text size is a third of the side. x centres the measured text width, and the baseline
		// sits half a text size below the centre. For a 90-px side: size 30, baseline at y = 60.
		int textSize = height / 3;
		paint.setTextSize(textSize);
		int textWidth = (int) paint.measureText(text, 0, text.length());
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		float x = width / 2 - textWidth / 2;
		float y = height / 2 + textSize/2;
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * Does not redraw; the new maximum shows on the next draw.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * invalidate() must run on the UI thread; use setProgressNotInUiThread from other threads.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();

	}

	/**
	 * postInvalidate() queues the redraw on the UI thread, so this can be called from a worker
	 * thread.
	 */
	public void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		this.postInvalidate();
	}

}
